/*
 * Turns a view click on the textbook detail screen into its check for storage permission before
 * downloading.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

public class TextBooksClickListener implements View.OnClickListener {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksClickListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkStoragePermissionAndDownload();
    }
}
