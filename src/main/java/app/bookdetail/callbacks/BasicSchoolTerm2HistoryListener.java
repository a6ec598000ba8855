package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

public class BasicSchoolTerm2HistoryListener implements o5.c_2<Void> {
    public BasicSchoolTerm2HistoryListener(BasicSchoolTerm2BookDetail activity) {
    }

    @Override
    public void e(o5.g_2<Void> task) {
        // The task is not inspected, so this line is logged whatever the outcome.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
