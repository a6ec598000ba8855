/*
 * Completion handler that writes one debug line under the Download Directory tag each time the
 * task completes; the task's outcome is not read, so a failed task logs the same line.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FreebiesHistoryListener implements OnCompleteListener<Void> {

    public FreebiesHistoryListener(FreebiesBookDetail detail){
    }

    
    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
