/*
 * Logs a fixed debug line when a task completes, and does not keep the activity passed to the
 * constructor.
 */
package app.bookdetail.callbacks;

import android.util.Log;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ASOLHistoryCompleteListener implements OnCompleteListener<Void> {
    public ASOLHistoryCompleteListener(ASOLDetailFragmentActivity activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task's result is never read, so the same line is logged after a success or a
        // failure.
        Log.d("Download Directory", "onComplete: History added successfully");
    }
}
