/*
 * Completion callback for a download history write on the HighSchoolTerm1BookDetail screen that
 * only writes one debug log line.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class HighSchoolTerm1DownloadHistoryListener implements OnCompleteListener<Void> {
    /**
     * The activity argument is accepted but not stored.
     */
    public HighSchoolTerm1DownloadHistoryListener(HighSchoolTerm1BookDetail activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task is not inspected, so this line is logged whatever the outcome.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
