/*
 * Moves from a detail screen to MainActivity when a button of the dialog it is attached to is
 * pressed, whatever the button index.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;

/**
 * Class to exit an activity
 */

public class ASOLDetailExitListener implements DialogInterface.OnClickListener {
    public final ASOLDetailFragmentActivity activity;

    public ASOLDetailExitListener(ASOLDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity is requested before finish() is called, so pressing Back from the main
        // screen does not return to this detail screen.
        activity.startActivity(intent);
        activity.finish();
    }
}
