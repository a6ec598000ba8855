/*
 * Completion callback that moves the TextBooksDetailFragmentActivity on from the purchase history
 * write to its permission check and download.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TextBooksPurchaseHistoryListener implements OnCompleteListener<Void> {
    /**
     * The instance whose checkStoragePermissionAndDownload runs on completion; set once in the
     * constructor.
     */
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksPurchaseHistoryListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task outcome is not checked, so the download step starts after any completion.
        Log.d("Download Directory", "onComplete: History added successfully");
        this.activity.checkStoragePermissionAndDownload();
    }
}
