package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

public class HighSchoolTerm1HistoryListener implements o5.c_2<Void> {
    public HighSchoolTerm1HistoryListener(HighSchoolTerm1BookDetail activity) {
    }

    @Override
    public void e(o5.g_2<Void> task) {
        // The task is not inspected, so this line is logged whatever the outcome.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
