package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

/**
 * Reruns the bulk storage permission check on completion. The task passed in is never inspected.
 */
public class BulkCompletionListener implements o5.c_2<Void> {
    public final BulkBookDetail bulkDetail;

    public BulkCompletionListener(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void e(o5.g_2<Void> task) {
        BulkBookDetail.checkStoragePermission(bulkDetail);

        // Log success message for debugging
        Log.d("Bulk Acti", "onComplete: History added successfully");
    }
}
