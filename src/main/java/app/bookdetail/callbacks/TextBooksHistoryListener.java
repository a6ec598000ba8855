package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

public class TextBooksHistoryListener implements o5.c_2<Void> {
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksHistoryListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(o5.g_2<Void> task) {
        // The task outcome is not checked, so the download step starts after any completion.
        Log.d("Download Directory", "onComplete: History added successfully");
        this.activity.checkStoragePermissionAndDownload();
    }
}
