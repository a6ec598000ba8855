/*
 * Drives the textbook payment choice through one dialog listener class used in two modes. In mode
 * 0, option 0 loads the signed-in user's record, and option 1 either shows a one-time mobile money
 * notice or starts payment at once. The notice dialog's Continue button is a mode 1 instance of
 * this same class, which starts payment and turns the notice flag off. The flag lives in
 * activity.appHelper, so the notice appears until a Continue press or a toast fallback clears it.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;
import com.gh.sammie.lessonplan.R;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.core.ValueEventRegistration;

public final class TextBooksPaymentDialogListener implements DialogInterface.OnClickListener {
    /**
     * Chosen at construction; it decides which branch onClick runs.
     */
    public final int mode;
    public final TextBooksDetailFragmentActivity activity;

    public TextBooksPaymentDialogListener(TextBooksDetailFragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // mode 0 handles the chosen payment option, any other mode confirms the notice dialog
        switch (this.mode) {
            case 0:
                // A local declared inside a switch is in scope for every later case, so the
                // default branch assigns this variable instead of declaring a new one.
                TextBooksDetailFragmentActivity activity = this.activity;

                if (which == 0) {

                    // Reads the user at Users/<uid>; a user must be signed in, because a null
                    // getCurrentUser() would throw here.
                    DatabaseReference userReference = activity
                            .database
                            .getReference()
                            .child("Users")
                            .child(activity.auth.getCurrentUser().getUid());
                    UserLoadListener listener = new UserLoadListener(activity);
                    // Registers UserLoadListener for value events at that path, in the same way
                    // addValueEventListener does, so it keeps firing on later changes.
                    userReference.addEventRegistration(new ValueEventRegistration(userReference.repo, listener, userReference.getSpec()));
                } else if (which == 1) {
                    if (activity.appHelper.shouldShowMomoNotice()) {
                        String s = activity.getString(R.string.momoOnceDialogMessage);
                        // The activity's context must actually be an Activity, or this cast throws
                        // ClassCastException.
                        Activity mActivity = (Activity) activity.context;
                        Log.d("ROBIN", "ResponseDialogPaymentSweetDialog: " + s);

                        // A dialog cannot be shown from a finishing activity, so the message falls
                        // back to a toast. That path clears the flag but does not start payment.
                        if (!mActivity.isFinishing()) {
                            final AlertDialog build = new AlertDialog.Builder(activity.context)
                                    .setTitle("Please Read !!!")
                                    .setMessage(s)
                                    .setCancelable(true)
                                    .setPositiveButton("Continue", new TextBooksPaymentDialogListener(activity, 1)).create();
                            build.show();
                        } else {
                            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                            activity.appHelper.setShowMomoNotice(false);
                        }
                    } else {
                        // The notice was already acknowledged, so payment starts immediately.
                        activity.startRavePayment();
                    }
                }
                break;
            default:

                activity = this.activity;
                // Reached when Continue is pressed on the notice. Payment starts and the flag is
                // cleared so the notice is not shown again.
                activity.startRavePayment();
                activity.appHelper.setShowMomoNotice(false);

                break;
        }
    }
}
