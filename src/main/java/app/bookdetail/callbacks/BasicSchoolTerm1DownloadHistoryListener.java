/*
 * Completion callback for a download history write on the BasicSchoolTerm1BookDetail screen that
 * writes one debug line under the "Download Directory" tag.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Only logs a completion message. The passed activity is not kept, so nothing else runs.
 */
public class BasicSchoolTerm1DownloadHistoryListener implements OnCompleteListener<Void> {
    public BasicSchoolTerm1DownloadHistoryListener(BasicSchoolTerm1BookDetail basicSchoolTerm1Detail) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task is never read, so this success message appears even when the write failed.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
