package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

public class ExamDetailHistoryListener implements o5.c_2<Void> {
    public final ExamDetailActivity activity;

    public ExamDetailHistoryListener(ExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(o5.g_2<Void> task) {
        // The task is not inspected, so the permission check runs after any completion.
        Log.d("Download Directory", "onComplete: History added successfully");
        this.activity.checkStoragePermission();
    }
}
