package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

/**
 * Logs and then starts the download. The task is never inspected, so startDownload runs on every
 * call.
 */
public class HighSchoolTerm1HistoryListener2 implements o5.c_2<Void> {
    public final HighSchoolTerm1BookDetail highSchoolTerm1Detail;

    public HighSchoolTerm1HistoryListener2(HighSchoolTerm1BookDetail highSchoolTerm1Detail) {
        this.highSchoolTerm1Detail = highSchoolTerm1Detail;
    }

    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        this.highSchoolTerm1Detail.startDownload();
    }
}
