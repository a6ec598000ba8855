/*
 * Reports a failed purchase history write on the BasicSchoolTerm1BookDetail screen as a short
 * toast shown in that activity.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class BasicSchoolTerm1PurchaseHistoryFailureListener implements OnFailureListener {
    /**
     * Set once in the constructor and used only as the toast's context.
     */
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1PurchaseHistoryFailureListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    /**
     * Shows the failure text after an "error" prefix with no separator; a null message shows as
     * "errornull".
     */
    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(detail,"error"+ exception.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
