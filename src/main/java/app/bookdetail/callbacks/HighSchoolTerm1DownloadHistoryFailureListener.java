/*
 * Failure callback for a download history write on the HighSchoolTerm1BookDetail screen, reporting
 * the error on that screen.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Shows a task failure as a toast. The text is "error" plus the message, so a null message reads
 * "errornull".
 */
public class HighSchoolTerm1DownloadHistoryFailureListener implements OnFailureListener {
    /**
     * Used only as the toast's context, and held from construction on.
     */
    public final HighSchoolTerm1BookDetail activity;

    public HighSchoolTerm1DownloadHistoryFailureListener(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
