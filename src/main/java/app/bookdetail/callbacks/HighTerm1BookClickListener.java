/*
 * View click handler that forwards every click to the high-school term 1 activity's handleClick,
 * which holds the logic; the clicked view is ignored.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

public class HighTerm1BookClickListener implements View.OnClickListener {
    public final HighSchoolTerm1BookDetail activity;

    public HighTerm1BookClickListener(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleClick();
    }
}
