/*
 * Dialog button handler that leaves the bulk book detail screen. It starts MainActivity from the
 * stored activity, then finishes that activity so it drops off the back stack.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

public class BulkBookDetailExitListener implements DialogInterface.OnClickListener {
    public final BulkBookDetail activity;

    public BulkBookDetailExitListener(BulkBookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
