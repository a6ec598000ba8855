/*
 * Dialog button handler that closes the dialog it is attached to, whichever button index it
 * receives; the Term 3 detail passed in plays no part in that.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;

public class BasicSchoolTerm3DismissListener implements DialogInterface.OnClickListener {

    public BasicSchoolTerm3DismissListener(BasicSchoolTerm3BookDetail detail){
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
