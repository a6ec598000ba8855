/*
 * Turns a view click on the term 2 detail screen into that screen's storage permission request.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;

public class HighSchoolTerm2ClickListener implements View.OnClickListener {
    public final HighSchoolTerm2BookDetail detail;

    public HighSchoolTerm2ClickListener(HighSchoolTerm2BookDetail highSchoolTerm2BookDetail) {
        this.detail = highSchoolTerm2BookDetail;
    }

    @Override
    public void onClick(View v) {
        detail.requestStoragePermission();
    }
}
