package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

/**
 * Logs and then starts the download. The task is never inspected, so startDownload runs on every
 * call.
 */
public class BasicSchoolTerm2HistoryListener2 implements o5.c_2<Void> {
    public final BasicSchoolTerm2BookDetail basicSchoolTerm2Detail;

    public BasicSchoolTerm2HistoryListener2(BasicSchoolTerm2BookDetail basicSchoolTerm2Detail) {
        this.basicSchoolTerm2Detail = basicSchoolTerm2Detail;
    }

    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
        this.basicSchoolTerm2Detail.startDownload();
    }
}
