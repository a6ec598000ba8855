/*
 * Failure callback for a download history write on the TextBooksDetailFragmentActivity screen,
 * reporting the error on that screen.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Shows a task failure as a toast. A null exception message appears as "errornull".
 */
public class TextBooksDownloadHistoryFailureListener implements OnFailureListener {
    /**
     * Used only as the toast's context, and held from construction on.
     */
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksDownloadHistoryFailureListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
