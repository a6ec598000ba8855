/*
 * Handles both dialogs of the term 3 book detail payment choice, and the step value selects the
 * branch. At step 0, list item 0 hands a value listener for this screen to the signed-in user's
 * node under Users. Item 1 starts payment unless the session settings say the notice is still due,
 * and in that case the notice is shown first with a step-1 listener attached. Step 1 starts
 * payment and switches the notice setting off.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.database.DatabaseReference;

public final class BasicSchoolTerm3PaymentDialogListener implements DialogInterface.OnClickListener {

    public BasicSchoolTerm3PaymentDialogListener(BasicSchoolTerm3BookDetail basicSchoolTerm3BookDetail, int i) {
        this.step=i;
        this.detail=basicSchoolTerm3BookDetail;
    }

    public final BasicSchoolTerm3BookDetail detail;
    /**
     * 0 is the first dialog, and every other value falls to the default branch.
     */
    public final int step;

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.step){
            case 0:
                // i is the position of the tapped list entry, and positions other than 0 and 1 are
                // ignored.
                if (i == 0) {
                    // This path requires a signed-in user, because the uid selects the user's
                    // node.
                    DatabaseReference userRef = this.detail.database.getReference().child("Users").child(this.detail.auth.getCurrentUser().getUid());
                    BasicSchoolTerm3ValueListener listener = new BasicSchoolTerm3ValueListener(this.detail);
                    userRef.b(listener);
                } else if (i == 1) {
                    // The notice is shown only while the setting says it is due, and otherwise
                    // payment begins directly.
                    if (this.detail.sessionSettings.shouldShowMomoNotice()) {
                        String content = this.detail.getString(R.string.momoOnceDialogMessage);
                        Activity act = (Activity) this.detail.activityContext;
                        Log.d("MORGAN", "ResponseDialogPaymentSweetDialog: "+content);
                        // No new dialog is shown on a finishing activity. The text goes to a
                        // toast, the setting is turned off, and payment is not started.
                        if(!act.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.detail.activityContext);
                            AlertController.AlertParams mAlertParams = builder.a;
                            mAlertParams.d = "Please Read !!!";
                            mAlertParams.f = content;
                            mAlertParams.m = true;
                            mAlertParams.g = "Continue";
                            // The step-1 listener routes the notice's callback to the default
                            // branch.
                            mAlertParams.h = new app.bookdetail.callbacks.BasicSchoolTerm3PaymentDialogListener(this.detail,1);
                            builder.create().show();
                        } else {
                            Toast.makeText(this.detail, content, Toast.LENGTH_SHORT).show();
                            this.detail.sessionSettings.setShowMomoNotice(false);
                        }
                    } else {
                        this.detail.startPayment();
                    }
                }
                break;
            default:
                // Payment starts first and the setting is cleared afterwards, for any button
                // index.
                this.detail.startPayment();
                this.detail.sessionSettings.setShowMomoNotice(false);

        }

    }
}
