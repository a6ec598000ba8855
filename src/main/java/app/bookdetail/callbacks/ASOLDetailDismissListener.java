/*
 * Closes whichever dialog it is attached to, for any button index; the activity given to the
 * constructor is neither kept nor used.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;

/**
 * Class to dismiss dialog
 */

public class ASOLDetailDismissListener implements DialogInterface.OnClickListener {
    public ASOLDetailDismissListener(ASOLDetailFragmentActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
