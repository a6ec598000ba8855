/*
 * Dialog button handler that opens MainActivity from the free-book screen and then finishes that
 * screen.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;

public class FreebiesGoHomeListener implements DialogInterface.OnClickListener {
    public final FreebiesBookDetail freebiesDetail;

    public FreebiesGoHomeListener(FreebiesBookDetail freebiesDetail) {
        this.freebiesDetail = freebiesDetail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(freebiesDetail, MainActivity.class);
        freebiesDetail.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so Back does not
        // return to it.
        freebiesDetail.finish();
    }
}
