/*
 * Dialog button handler for the term-3 screen that closes its dialog whichever button was pressed,
 * with no other effect.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

public class HighSchoolTerm3DismissListener implements DialogInterface.OnClickListener {
    public HighSchoolTerm3DismissListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
