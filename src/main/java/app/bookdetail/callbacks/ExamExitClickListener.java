/*
 * Leaves the exam detail screen for the main screen when a dialog button is pressed.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;

public class ExamExitClickListener implements DialogInterface.OnClickListener {
    public final ExamDetailActivity activity;

    public ExamExitClickListener(ExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the main activity removes the detail screen from the back
        // stack, so Back does not return to it.
        activity.finish();
    }
}
