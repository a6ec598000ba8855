/*
 * Play services failure handler that shows the exception message in a short toast, using the
 * stored activity as the context. The text is "error" followed directly by the message, so a
 * message of "timeout" shows as "errortimeout".
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;

import com.google.android.gms.tasks.OnFailureListener;

public class BulkBookDetailErrorListener implements OnFailureListener {
    public final BulkBookDetail activity;

    public BulkBookDetailErrorListener(BulkBookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
