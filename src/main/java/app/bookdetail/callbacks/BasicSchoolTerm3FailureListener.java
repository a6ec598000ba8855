/*
 * Shows a failed task's exception message as a short toast on the term 3 detail screen.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class BasicSchoolTerm3FailureListener implements OnFailureListener {
    public final BasicSchoolTerm3BookDetail detail;

    public BasicSchoolTerm3FailureListener(BasicSchoolTerm3BookDetail basicSchoolTerm3BookDetail) {
        this.detail = basicSchoolTerm3BookDetail;
    }

    @Override
    public void onFailure(Exception e) {
        // The message is appended right after "error" with no separator, so a null message appears
        // as "errornull".
        Toast.makeText(detail, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
