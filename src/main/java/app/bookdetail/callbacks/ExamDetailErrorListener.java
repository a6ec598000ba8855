/*
 * Failure handler for a Task that shows a short toast on the stored ExamDetailActivity, made of
 * the word error followed directly by the exception's message with no space.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class ExamDetailErrorListener implements OnFailureListener {
    public final ExamDetailActivity activity;

    public ExamDetailErrorListener(ExamDetailActivity activity){
        this.activity = activity;
    }

    @Override
        public void onFailure(Exception exception) {
            Toast.makeText(activity,"error"+ exception.getMessage(),Toast.LENGTH_SHORT).show();
        }
}
