/*
 * Handles the two dialogs of the term 1 book detail payment choice, and the step field tells them
 * apart. At step 0, list item 0 registers a purchase-flow listener on the signed-in user's node
 * under Users. Item 1 either starts payment at once or, if the activity helper says the notice is
 * still due, shows the notice first. The notice carries a new step-1 listener, and that listener
 * starts payment and turns the helper's notice flag off.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.core.ValueEventRegistration;

public final class BasicSchoolTerm1PaymentDialogListener implements DialogInterface.OnClickListener {

    public BasicSchoolTerm1PaymentDialogListener(BasicSchoolTerm1BookDetail basicSchoolTerm1BookDetail, int i) {
        this.step=i;
        this.detail=basicSchoolTerm1BookDetail;
    }

    public final BasicSchoolTerm1BookDetail detail;
    /**
     * 0 means the first dialog, and any other value takes the default branch.
     */
    public final int step;

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.step){
            case 0:
                // Here i is the index of the tapped list item, and any other index does nothing.
                if (i == 0) {
                    // This reads the current user's uid, so a signed-in user is needed on this
                    // path.
                    DatabaseReference userRef = this.detail.database.getReference().child("Users").child(this.detail.auth.getCurrentUser().getUid());
                    BasicSchoolTerm1PurchaseFlow listener = new BasicSchoolTerm1PurchaseFlow(this.detail);
                    // The purchase flow is attached as a value listener on the user's node, so it
                    // is called with that node's data from the database.
                    userRef.addEventRegistration(new ValueEventRegistration(userRef.repo, listener, userRef.getSpec()));
                } else if (i == 1) {
                    if (this.detail.activityHelper.shouldShowMomoNotice()) {
                        String content = this.detail.getString(R.string.momoOnceDialogMessage);
                        Activity act = (Activity) this.detail.hostActivity;
                        Log.d("MORGAN", "ResponseDialogPaymentSweetDialog: "+content);
                        // A finishing activity gets no new dialog. The notice becomes a toast and
                        // the flag is turned off, but payment is not started on this path.
                        if(!act.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.detail.hostActivity);
                            AlertController.AlertParams mAlertParams = builder.a;
                            mAlertParams.d = "Please Read !!!";
                            mAlertParams.f = content;
                            mAlertParams.m = true;
                            mAlertParams.g = "Continue";
                            // The step-1 listener sends the notice's callback to the default
                            // branch below.
                            mAlertParams.h = new app.bookdetail.callbacks.BasicSchoolTerm1PaymentDialogListener(this.detail,1);
                            builder.create().show();
                        } else {
                            Toast.makeText(this.detail, content, Toast.LENGTH_SHORT).show();
                            this.detail.activityHelper.setShowMomoNotice(false);
                        }
                    } else {
                        this.detail.startPayment();
                    }
                }
                break;
            default:
                // Payment starts before the flag is cleared, whatever button index arrives.
                this.detail.startPayment();
                this.detail.activityHelper.setShowMomoNotice(false);

        }

    }
}
