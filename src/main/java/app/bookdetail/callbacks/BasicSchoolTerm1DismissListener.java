/*
 * Dialog button handler that closes the dialog it is attached to, whichever button index it
 * receives; the detail activity passed in plays no part in that.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

public class BasicSchoolTerm1DismissListener implements DialogInterface.OnClickListener {

    public BasicSchoolTerm1DismissListener(BasicSchoolTerm1BookDetail detail){
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
