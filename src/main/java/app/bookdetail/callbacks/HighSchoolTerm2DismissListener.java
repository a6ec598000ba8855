/*
 * Dialog button handler that closes the dialog it is attached to, whichever button index it
 * receives; the Term 2 detail passed in plays no part in that.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;

public class HighSchoolTerm2DismissListener implements DialogInterface.OnClickListener {

    public HighSchoolTerm2DismissListener(HighSchoolTerm2BookDetail detail){
    }

  
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
