package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;

/**
 * Only logs; the task result is not inspected and the detail argument is not kept.
 */
public class BasicSchoolTerm3HistoryListener implements o5.c_2<Void> {

    public BasicSchoolTerm3HistoryListener(BasicSchoolTerm3BookDetail detail){
    }

    
    @Override
    public void e(o5.g_2<Void> task) {
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
