/*
 * Failure handler for a Task that shows a short toast on the stored FreebiesBookDetail, made of
 * the word error followed directly by the exception's message with no space.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class FreebiesErrorListener implements OnFailureListener {
    public final FreebiesBookDetail detail;

    public FreebiesErrorListener(FreebiesBookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(detail,"error"+ exception.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
