/*
 * Completion handler that logs a debug message under the tag "Download Directory". Since the task
 * is never inspected, the message is logged for every completion, successful or failed, and the
 * constructor ignores the activity.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class HighTerm3HistoryListener implements OnCompleteListener<Void> {
    public HighTerm3HistoryListener(HighSchoolTerm3BookDetail activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
