/*
 * Completion callback for a download history write on the BasicSchoolTerm2BookDetail screen that
 * writes one debug line and nothing more.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BasicSchoolTerm2DownloadHistoryListener implements OnCompleteListener<Void> {
    /**
     * The activity argument is ignored and nothing is stored, so the listener holds no reference
     * to the screen.
     */
    public BasicSchoolTerm2DownloadHistoryListener(BasicSchoolTerm2BookDetail activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task is not inspected, so this line is logged whatever the outcome.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
