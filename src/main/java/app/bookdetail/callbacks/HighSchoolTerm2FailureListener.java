/*
 * Shows a short toast on the term-2 high-school screen when a task fails. 'error' is joined
 * directly to the exception message, so a message Timeout reads as errorTimeout and a null one as
 * errornull.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class HighSchoolTerm2FailureListener implements OnFailureListener {
    public final HighSchoolTerm2BookDetail highSchoolTerm2Detail;

    public HighSchoolTerm2FailureListener(HighSchoolTerm2BookDetail highSchoolTerm2Detail) {
        this.highSchoolTerm2Detail = highSchoolTerm2Detail;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(highSchoolTerm2Detail, new StringBuilder("error").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
