/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed,
 * and does nothing else.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

public class BulkDismissListener implements DialogInterface.OnClickListener {
    public BulkDismissListener(BulkBookDetail bulkDetail) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
