/*
 * Dialog button handler that only closes the dialog it was pressed in; the constructor ignores the
 * activity it receives.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

public class BasicBookDetailDismissListener implements DialogInterface.OnClickListener {

    public BasicBookDetailDismissListener(BasicSchoolTerm2BookDetail activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
