/*
 * Click handler that, on any tap of its view, passes the stored BasicSchoolTerm1BookDetail to that
 * class's static checkStoragePermission method.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;

public class BasicSchoolTerm1ClickListener implements View.OnClickListener {
    public final BasicSchoolTerm1BookDetail detail;

    public BasicSchoolTerm1ClickListener(BasicSchoolTerm1BookDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        BasicSchoolTerm1BookDetail.checkStoragePermission(detail);
    }
}
