/*
 * One listener class serves two dialogs on BulkBookDetail, chosen by the which value fixed at
 * construction. With which 0, the clicked index decides what happens: item 0 starts watching the
 * current user's record, and item 1 either shows the momo notice or goes straight to
 * fetchUserAndPay. Any other which value, used by the notice's Continue button, pays and then
 * switches the notice off in prefsHelper.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.core.ValueEventRegistration;

public final class BulkBookDialogClickListener implements DialogInterface.OnClickListener {
    public final BulkBookDetail bulkDetail;
    /**
     * This is set once per instance and is separate from the int i that onClick receives, which is
     * the index of the dialog button or item that was pressed.
     */
    public final int which;

    public BulkBookDialogClickListener(BulkBookDetail bulkDetail,int which){
        this.which = which;
        this.bulkDetail = bulkDetail;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0: {
                BulkBookDetail bulkBookDetail = this.bulkDetail;
                if (i == 0) {
                    // Item 0 attaches BulkBookUserListener to the Users child keyed by auth.getCurrentUser().getUid();
                    // userRef keeps that reference.
                    DatabaseReference userRef = bulkBookDetail.database.getReference().child("Users").child(bulkBookDetail.auth.getCurrentUser().getUid());
                    bulkBookDetail.userRef = userRef;
                    BulkBookUserListener userListener = new BulkBookUserListener(bulkBookDetail);
                    // register the value listener on the user's node
                    userRef.addEventRegistration(new ValueEventRegistration(userRef.repo, userListener, userRef.getSpec()));

                } else if (i == 1) {
                    // While shouldShowMomoNotice is true, item 1 does not pay directly; payment
                    // waits for the notice's Continue button.
                    if(bulkBookDetail.prefsHelper.shouldShowMomoNotice()) {

                        String msg = bulkBookDetail.getString(R.string.momoOnceDialogMessage);
                        // context must be an Activity here, or this cast throws
                        // ClassCastException.
                        Activity hostActivity = (Activity) bulkBookDetail.context;
                        Log.d("ROBIN", "ResponseDialogPaymentSweetDialog: " + msg);
                        // When the host activity is finishing, the message is shown as a toast
                        // instead and the flag is cleared, but no payment starts on this path.
                        if (!hostActivity.isFinishing()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(bulkBookDetail.context);
                            AlertController.AlertParams params = builder.a;
                            params.d = "Please Read !!!";
                            params.f = msg;
                            params.m = true;
                            // The Continue button gets a listener built with which 1, so pressing
                            // it lands in the default branch.
                            BulkBookDialogClickListener continueListener = new BulkBookDialogClickListener(bulkBookDetail, 1);
                            params.g = "Continue";
                            params.h = continueListener;
                            builder.create().show();
                        } else {
                            Toast.makeText(bulkBookDetail, msg, Toast.LENGTH_SHORT).show();
                            bulkBookDetail.prefsHelper.setShowMomoNotice(false);
                        }

                    }else {
                        bulkBookDetail.fetchUserAndPay();

                    }



                }
                break;
            }
            // fetchUserAndPay runs before the flag is cleared, so an exception thrown from it
            // leaves the notice switched on.
            default: {
                BulkBookDetail bulkBookDetail = this.bulkDetail;
                bulkBookDetail.fetchUserAndPay();
                bulkBookDetail.prefsHelper.setShowMomoNotice(false);
            }
        }
    }
}
