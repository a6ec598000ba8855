/*
 * Routes clicks from the exam detail payment dialogs. With buttonIndex 0, list item 0 starts a
 * read of the user's database record. Item 1 either shows a notice or goes straight to
 * startRavePayment. Any other buttonIndex starts the payment and clears the notice flag. The
 * notice's Continue button is wired to a second instance of this class with index 1, so both
 * dialogs pass through the same switch.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.ValueEventRegistration;

public final class ExamDetailDialogListener implements DialogInterface.OnClickListener {
    // 0: payment option chosen in a list dialog, otherwise: "Continue" on the notice dialog
    public final int buttonIndex;
    public final ExamDetailActivity activity;

    public ExamDetailDialogListener(ExamDetailActivity activity, int index) {
        this.buttonIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.buttonIndex) {
            case 0:
                // Option 0 attaches ExamDetailValueListener to the Users child named by
                // auth.getCurrentUser().getUid().
                if (i == 0) {
                    // The path is Users/<uid> of the signed-in user; getCurrentUser() must be
                    // non-null here, or this throws before any listener is attached.
                    Query reference = this.activity.database.getReference()
                            .child("Users")
                            .child(this.activity.auth.getCurrentUser().getUid());

                    ExamDetailValueListener listener = new ExamDetailValueListener(this.activity);
                    // The registration is built from the query's own repo and spec, so
                    // ExamDetailValueListener receives this location's data.
                    reference.addEventRegistration(new ValueEventRegistration(reference.repo, listener, reference.getSpec()));
                } else if (i == 1) {
                    // Option 1 shows the notice only while preferenceHelper.shouldShowMomoNotice() is true. Its
                    // Continue button reuses this class with index 1, which starts the payment.
                    if (this.activity.preferenceHelper.shouldShowMomoNotice()) {
                        final String message = this.activity.getString(R.string.momoOnceDialogMessage);
                        // activityContext must be an Activity, or this cast throws
                        // ClassCastException; its isFinishing() then decides how the notice
                        // appears.
                        final Activity context1 = (Activity) this.activity.activityContext;
                        Log.d("JORDAN", "ResponseDialogPaymentSweetDialog: " + message);

                        // The dialog is built only for an activity that is not finishing.
                        // Otherwise the message is shown as a toast and the flag is cleared, so
                        // the notice is not shown again, and no payment starts on this click.
                        if (!context1.isFinishing()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity.activityContext);
                            AlertController.AlertParams params = builder.a;
                            params.d = "Please Read !!!";
                            params.f = message;
                            params.m = true;
                            // Index 1 sends the Continue click to the default branch below, which
                            // starts the payment and then clears the flag.
                            ExamDetailDialogListener continueListener = new ExamDetailDialogListener(this.activity, 1);
                            params.g = "Continue";
                            params.h = continueListener;
                            final androidx.appcompat.app.AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                            this.activity.preferenceHelper.setShowMomoNotice(false);
                        }
                    } else {
                        this.activity.startRavePayment();
                    }
                }
                // Values of i other than 0 and 1 reach this return and do nothing.
                return;
            default:
                // The payment starts before the flag is cleared with setShowMomoNotice(false).
                this.activity.startRavePayment();
                this.activity.preferenceHelper.setShowMomoNotice(false);
        }
    }
}
