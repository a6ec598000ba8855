package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

/**
 * Only logs a completion message. The passed activity is not kept.
 */
public class HighSchoolTerm3HistoryListener implements o5.c_2<Void> {
    public HighSchoolTerm3HistoryListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
    }

    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
