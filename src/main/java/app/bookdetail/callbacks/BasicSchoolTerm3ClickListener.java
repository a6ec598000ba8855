/*
 * Turns a view click on the term 3 detail screen into a call to that screen's storage permission
 * request.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;

public class BasicSchoolTerm3ClickListener implements View.OnClickListener {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3ClickListener(BasicSchoolTerm3BookDetail basicSchoolTerm3BookDetail) {
        this.detail = basicSchoolTerm3BookDetail;
    }

    @Override
    public void onClick(View v) {
        detail.requestStoragePermission();
    }
}
