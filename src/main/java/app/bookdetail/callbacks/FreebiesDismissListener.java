/*
 * Dialog button handler for the free-book screen that closes its dialog on any button and does
 * nothing more.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;

public class FreebiesDismissListener implements DialogInterface.OnClickListener {
    public FreebiesDismissListener(FreebiesBookDetail freebiesDetail) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
