/*
 * Completion callback for a bulk-screen write task. Once the task ends, whether it succeeded or
 * not, it calls BulkBookDetail.checkStoragePermission with the screen and then logs a
 * history-added line.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BulkCompletionListener implements OnCompleteListener<Void> {
    public final BulkBookDetail bulkDetail;

    public BulkCompletionListener(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void onComplete(Task<Void> task) {
        BulkBookDetail.checkStoragePermission(bulkDetail);

        // Log success message for debugging
        Log.d("Bulk Acti", "onComplete: History added successfully");
    }
}
