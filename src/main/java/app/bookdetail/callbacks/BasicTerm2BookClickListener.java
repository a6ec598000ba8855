/*
 * View click handler that forwards every click to the activity's handleClick, which holds all the
 * logic; the clicked view is ignored.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;

public class BasicTerm2BookClickListener implements View.OnClickListener {
    public final BasicSchoolTerm2BookDetail activity;

    public BasicTerm2BookClickListener(BasicSchoolTerm2BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleClick();
    }
}
