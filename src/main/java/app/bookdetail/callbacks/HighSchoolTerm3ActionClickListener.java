/*
 * Click handler that starts the term-3 screen's download through startDownload on every click,
 * with no check of its own beforehand.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

public class HighSchoolTerm3ActionClickListener implements View.OnClickListener {
    public final HighSchoolTerm3BookDetail highSchoolTerm3Detail;

    public HighSchoolTerm3ActionClickListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
        this.highSchoolTerm3Detail = highSchoolTerm3Detail;
    }

    @Override
    public void onClick(View view) {
        highSchoolTerm3Detail.startDownload();
    }
}
