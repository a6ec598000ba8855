/*
 * Shows a short toast when a task fails. The text is "error" followed directly by the exception
 * message, so "Timeout" shows as "errorTimeout" and a null message shows as "errornull".
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

public class BasicSchoolTerm2FailureListener implements OnFailureListener {
    public final BasicSchoolTerm2BookDetail activity;

    public BasicSchoolTerm2FailureListener(BasicSchoolTerm2BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.activity, new StringBuilder("error").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
