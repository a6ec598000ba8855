/*
 * On task completion, logs that history was added and then asks the term 2 detail screen for
 * storage permission.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class HighSchoolTerm2CompleteListener implements OnCompleteListener<Void> {
    public final HighSchoolTerm2BookDetail detail;

    public HighSchoolTerm2CompleteListener(HighSchoolTerm2BookDetail highSchoolTerm2BookDetail) {
        this.detail = highSchoolTerm2BookDetail;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        // The request comes after the log line. The task is never inspected, so it runs whether
        // the task succeeded or failed.
        detail.requestStoragePermission();
    }
}
