/*
 * Sends the user to MainActivity from any button of the dialog it is attached to. It then finishes
 * the high-school term 1 detail screen, so that screen is not left behind on Back.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;

public class HighSchoolTerm1ExitListener implements DialogInterface.OnClickListener {
    public final HighSchoolTerm1BookDetail activity;

    public HighSchoolTerm1ExitListener(HighSchoolTerm1BookDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
