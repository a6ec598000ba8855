/*
 * Sends the user from the textbook detail screen to the main screen when any dialog button is
 * pressed.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

public class ExitToMainClickListener implements DialogInterface.OnClickListener {
    public final TextBooksDetailFragmentActivity activity;

    public ExitToMainClickListener(TextBooksDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Ending the detail activity after launching the main one keeps Back from returning to the
        // detail screen.
        activity.finish();
    }
}
