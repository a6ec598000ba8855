/*
 * Shows a short toast on the term-3 screen when a task fails. 'error' is joined directly to the
 * exception message, so a message Timeout reads as errorTimeout and a null one as errornull.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class HighSchoolTerm3FailureListener implements OnFailureListener {
    public final HighSchoolTerm3BookDetail highSchoolTerm3Detail;

    public HighSchoolTerm3FailureListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
        this.highSchoolTerm3Detail = highSchoolTerm3Detail;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(highSchoolTerm3Detail, new StringBuilder("error").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
