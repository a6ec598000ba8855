/*
 * Completion handler that logs a debug message under the tag "Bulk Activity". It never reads the
 * task, so the message appears on every completion, failed or successful, and the constructor
 * ignores the activity.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BulkBookDetailHistoryListener implements OnCompleteListener<Void> {
    public BulkBookDetailHistoryListener(BulkBookDetail activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Bulk Activity", "onComplete: History added successfully");
    }
}
