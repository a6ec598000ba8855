/*
 * Completion callback for the purchase history write on the BasicSchoolTerm1BookDetail screen. It
 * logs a line and then hands control to that screen's static storage permission step, passing the
 * activity it holds.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the history write finishes, moves on to the storage permission check.
 */
public class BasicSchoolTerm1PurchaseHistoryListener implements OnCompleteListener<Void> {
    /**
     * Passed explicitly because checkStoragePermission is static and needs the screen to work on.
     */
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1PurchaseHistoryListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onComplete(Task<Void> task) {
        // Runs on completion whether or not the task succeeded; the task result is never
        // inspected.
        Log.d("Download Directory", "onComplete: History added successfully");
        BasicSchoolTerm1BookDetail.checkStoragePermission(detail);
    }
}
