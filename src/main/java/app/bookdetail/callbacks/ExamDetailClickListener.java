/*
 * Any click on the view it is attached to runs the exam detail activity's storage permission
 * check; the clicked view is not examined.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

public class ExamDetailClickListener implements View.OnClickListener {
    public final ExamDetailActivity activity;

    public ExamDetailClickListener(ExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkStoragePermission();
    }
}
