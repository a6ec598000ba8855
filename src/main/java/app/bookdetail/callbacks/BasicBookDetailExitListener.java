/*
 * Dialog button handler that leaves the book detail screen. It starts MainActivity from the stored
 * activity and then finishes that activity, so pressing back does not return to it.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

public class BasicBookDetailExitListener implements DialogInterface.OnClickListener {
    public final BasicSchoolTerm2BookDetail activity;

    public BasicBookDetailExitListener(BasicSchoolTerm2BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
