/*
 * Completion callback for a term-3 write task that only writes a history-added debug log.
 * OnCompleteListener also runs on failure, so the same line is logged either way.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class HighSchoolTerm3HistoryListener implements OnCompleteListener<Void> {
    public HighSchoolTerm3HistoryListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
