package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

/**
 * Only logs a completion message. The passed activity is not kept, so nothing else runs.
 */
public class BasicSchoolTerm1HistoryListener2 implements o5.c_2<Void> {
    public BasicSchoolTerm1HistoryListener2(BasicSchoolTerm1BookDetail basicSchoolTerm1Detail) {
    }

    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
