/*
 * Dialog button handler that only dismisses the dialog it was pressed in; the activity passed to
 * the constructor is not kept.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

public class HighTerm1BookDetailDismissListener implements DialogInterface.OnClickListener {

    public HighTerm1BookDetailDismissListener(HighSchoolTerm1BookDetail activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
