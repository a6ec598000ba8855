/*
 * Shows a short toast on the bulk screen when a task fails. 'error' is joined directly to the
 * exception message, so a null message reads as errornull.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class BulkFailureListener implements OnFailureListener {
    public final BulkBookDetail bulkDetail;

    public BulkFailureListener(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(bulkDetail, new StringBuilder("error").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
