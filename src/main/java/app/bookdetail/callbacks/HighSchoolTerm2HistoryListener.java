package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;

/**
 * Only logs; the task result is not inspected and the detail argument is not kept.
 */
public class HighSchoolTerm2HistoryListener implements o5.c_2<Void> {

    public HighSchoolTerm2HistoryListener(HighSchoolTerm2BookDetail detail){
    }

    
    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
