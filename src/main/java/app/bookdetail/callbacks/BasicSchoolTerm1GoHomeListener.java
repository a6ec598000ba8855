/*
 * Dialog button handler that returns the user to MainActivity. It builds an explicit intent from
 * the stored detail activity and starts it, then finishes the detail activity so pressing back
 * does not return to it.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

public class BasicSchoolTerm1GoHomeListener implements DialogInterface.OnClickListener {
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1GoHomeListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(detail, MainActivity.class);
        detail.startActivity(intent);
        detail.finish();
    }
}
