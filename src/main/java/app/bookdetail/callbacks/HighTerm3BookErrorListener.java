/*
 * Play services failure handler for the high-school term 3 screen. It toasts "error" joined
 * directly to the exception message, for example "errornetwork", using the stored activity as the
 * context.
 */
package app.bookdetail.callbacks;

import android.widget.Toast;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

import com.google.android.gms.tasks.OnFailureListener;

public class HighTerm3BookErrorListener implements OnFailureListener {
    public final HighSchoolTerm3BookDetail activity;

    public HighTerm3BookErrorListener(HighSchoolTerm3BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
