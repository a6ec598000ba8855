/*
 * Failure handler for a Task that shows a short toast on the stored BasicSchoolTerm3BookDetail,
 * made of the word error followed directly by the exception's message with no space.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class BasicSchoolTerm3ErrorListener implements OnFailureListener {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3ErrorListener(BasicSchoolTerm3BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(detail,"error"+ exception.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
