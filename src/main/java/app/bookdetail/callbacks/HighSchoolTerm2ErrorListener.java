/*
 * Failure handler for a Task that shows a short toast on the stored HighSchoolTerm2BookDetail,
 * made of the word error followed directly by the exception's message with no space.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class HighSchoolTerm2ErrorListener implements OnFailureListener {
    public final HighSchoolTerm2BookDetail detail;

    public HighSchoolTerm2ErrorListener(HighSchoolTerm2BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(detail,"error"+ exception.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
