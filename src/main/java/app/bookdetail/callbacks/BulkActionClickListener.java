/*
 * Click handler that passes the bulk-book screen it was built with to
 * BulkBookDetail.checkStoragePermission on every click.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

public class BulkActionClickListener implements View.OnClickListener {
    public final BulkBookDetail bulkDetail;

    public BulkActionClickListener(BulkBookDetail bulkDetail) {
        this.bulkDetail = bulkDetail;
    }

    @Override
    public void onClick(View view) {
        BulkBookDetail.checkStoragePermission(bulkDetail);
    }
}
