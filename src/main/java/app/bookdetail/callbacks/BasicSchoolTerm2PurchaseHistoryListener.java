/*
 * Completion callback that chains the purchase history write on the BasicSchoolTerm2BookDetail
 * screen into that screen's download.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs and then starts the download. The task is never inspected, so startDownload runs on every
 * call.
 */
public class BasicSchoolTerm2PurchaseHistoryListener implements OnCompleteListener<Void> {
    /**
     * The screen whose startDownload runs on completion; set once in the constructor and never
     * replaced.
     */
    public final BasicSchoolTerm2BookDetail basicSchoolTerm2Detail;

    public BasicSchoolTerm2PurchaseHistoryListener(BasicSchoolTerm2BookDetail basicSchoolTerm2Detail) {
        this.basicSchoolTerm2Detail = basicSchoolTerm2Detail;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        this.basicSchoolTerm2Detail.startDownload();
    }
}
