/*
 * Dismisses the dialog it is attached to on any button press; the constructor ignores the activity
 * it receives.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

/**
 * Class to dismiss dialog
 */

public class TextBooksDismissListener implements DialogInterface.OnClickListener {
    public TextBooksDismissListener(TextBooksDetailFragmentActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
