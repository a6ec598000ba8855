/*
 * Handles the two dialogs of the high school term 2 payment choice, and the step field tells them
 * apart. At step 0, list item 0 registers a purchase listener on the signed-in user's node under
 * Users. Item 1 starts payment unless the preferences say the notice is still due, and in that
 * case the notice is shown with a step-1 listener. Step 1 starts payment and turns the notice
 * preference off.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.core.ValueEventRegistration;

public final class HighSchoolTerm2PaymentDialogListener implements DialogInterface.OnClickListener {

    public HighSchoolTerm2PaymentDialogListener(HighSchoolTerm2BookDetail highSchoolTerm2BookDetail, int i) {
        this.step=i;
        this.detail=highSchoolTerm2BookDetail;
    }

    public final HighSchoolTerm2BookDetail detail;
    /**
     * 0 marks the first dialog, and any other value uses the default branch.
     */
    public final int step;

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.step){
            case 0:
                // i is the tapped list position here, and only 0 and 1 lead anywhere.
                if (i == 0) {
                    // A signed-in user is required, because the uid chooses the node under Users.
                    DatabaseReference userRef = this.detail.database.getReference().child("Users").child(this.detail.auth.getCurrentUser().getUid());
                    HighSchoolTerm2ValueListener listener = new HighSchoolTerm2ValueListener(this.detail);
                    // The listener is registered as a value listener on the user's node, so it is
                    // called with that node's data.
                    userRef.addEventRegistration(new ValueEventRegistration(userRef.repo, listener, userRef.getSpec()));
                } else if (i == 1) {
                    if (this.detail.preferences.shouldShowMomoNotice()) {
                        String content = this.detail.getString(R.string.momoOnceDialogMessage);
                        Activity act = (Activity) this.detail.activityContext;
                        Log.d("MORGAN", "ResponseDialogPaymentSweetDialog: "+content);
                        // On a finishing activity the notice is shown as a toast instead of a
                        // dialog, and the preference is turned off. Payment does not start on this
                        // path.
                        if(!act.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.detail.activityContext);
                            AlertController.AlertParams mAlertParams = builder.a;
                            mAlertParams.d = "Please Read !!!";
                            mAlertParams.f = content;
                            mAlertParams.m = true;
                            mAlertParams.g = "Continue";
                            // The step-1 listener makes the notice's callback reach the default
                            // branch.
                            mAlertParams.h = new app.bookdetail.callbacks.HighSchoolTerm2PaymentDialogListener(this.detail,1);
                            builder.create().show();
                        } else {
                            Toast.makeText(this.detail, content, Toast.LENGTH_SHORT).show();
                            this.detail.preferences.setShowMomoNotice(false);
                        }
                    } else {
                        this.detail.startPayment();
                    }
                }
                break;
            default:
                this.detail.startPayment();
                // The preference is cleared only after payment has been started.
                this.detail.preferences.setShowMomoNotice(false);

        }

    }
}
