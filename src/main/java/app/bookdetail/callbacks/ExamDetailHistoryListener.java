/*
 * Once the history write task completes, logs a line and runs the activity's storage permission
 * check. The task's outcome is not inspected, so this happens after a failure as well as after a
 * success.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ExamDetailHistoryListener implements OnCompleteListener<Void> {
    public final ExamDetailActivity activity;

    public ExamDetailHistoryListener(ExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        this.activity.checkStoragePermission();
    }
}
