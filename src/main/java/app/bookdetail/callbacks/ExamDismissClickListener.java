/*
 * Closes whichever dialog it is attached to, whatever button is pressed. The activity passed to
 * the constructor is not stored.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

public class ExamDismissClickListener implements DialogInterface.OnClickListener {
    public ExamDismissClickListener(ExamDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
