/*
 * Completion callback for a download history write on the TextBooksDetailFragmentActivity screen.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Only logs. It runs on success and failure alike, and the activity argument is not kept.
 */
public class TextBooksDownloadHistoryListener implements OnCompleteListener<Void> {
    public TextBooksDownloadHistoryListener(TextBooksDetailFragmentActivity activity) {

    }
    @Override
    public void onComplete(Task<Void> task) {
        // The tag and message are the same as in the other history listeners, so the log alone
        // cannot tell which screen wrote the line.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
