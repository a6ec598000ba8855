/*
 * When a task completes, asks the term 3 detail screen for storage permission and then logs that
 * history was added.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BasicSchoolTerm3CompleteListener implements OnCompleteListener<Void> {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3CompleteListener(BasicSchoolTerm3BookDetail basicSchoolTerm3BookDetail) {
        this.detail = basicSchoolTerm3BookDetail;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task result is not read, so permission is requested the same way after a success or
        // a failure.
        detail.requestStoragePermission();
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
