/*
 * Completion callback that chains the purchase history write on the HighSchoolTerm1BookDetail
 * screen into that screen's download.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs and then starts the download. The task is never inspected, so startDownload runs on every
 * call.
 */
public class HighSchoolTerm1PurchaseHistoryListener implements OnCompleteListener<Void> {
    /**
     * The screen whose startDownload runs on completion; set once in the constructor and never
     * replaced.
     */
    public final HighSchoolTerm1BookDetail highSchoolTerm1Detail;

    public HighSchoolTerm1PurchaseHistoryListener(HighSchoolTerm1BookDetail highSchoolTerm1Detail) {
        this.highSchoolTerm1Detail = highSchoolTerm1Detail;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        this.highSchoolTerm1Detail.startDownload();
    }
}
