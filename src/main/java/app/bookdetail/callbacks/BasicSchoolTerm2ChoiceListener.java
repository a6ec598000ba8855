/*
 * Handles clicks in the term-2 screen's payment dialogs, and dialogAction tells which dialog the
 * click came from. For action 0 the clicked item picks the route. Item 0 reads the current user's
 * record at Users/<uid> through BasicSchoolTerm2UserListener. Item 1 calls payWithMomo, first
 * showing a notice while the preference flag asks for it. Any other action acts as the notice's
 * Continue button, which pays and then clears the flag.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.R;

import java.util.Objects;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.ValueEventRegistration;

public final class BasicSchoolTerm2ChoiceListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the choice dialog; any other value, such as the 1 given to Continue below, runs
     * the default branch.
     */
    public final int dialogAction;
    public final BasicSchoolTerm2BookDetail basicSchoolTerm2Detail;

    public BasicSchoolTerm2ChoiceListener(BasicSchoolTerm2BookDetail basicSchoolTerm2Detail, int dialogAction) {
        this.dialogAction = dialogAction;
        this.basicSchoolTerm2Detail = basicSchoolTerm2Detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.dialogAction) {
            case 0: {
                BasicSchoolTerm2BookDetail detail = this.basicSchoolTerm2Detail;
                Objects.requireNonNull(detail);

                // A which other than 0 or 1 does nothing.
                if (which == 0) {
                    Query usersRef = detail.database.getReference().child("Users").child(detail.auth.getCurrentUser().getUid());
                    BasicSchoolTerm2UserListener listener = new BasicSchoolTerm2UserListener(detail);
                    usersRef.addEventRegistration(new ValueEventRegistration(usersRef.repo, listener, usersRef.getSpec()));
                } else if (which == 1) {
                    if (detail.preferences.shouldShowMomoNotice()) {
                        String message = detail.getString(R.string.momoOnceDialogMessage);
                        Activity activity = (Activity) detail.hostContext;
                        Log.d("DEVTAG", "ResponseDialogPaymentSweetDialog: " + message);

                        // A finishing activity cannot show the dialog, so the notice becomes a
                        // toast and the flag is cleared here. No payment starts on this click, and
                        // the next item 1 click pays directly.
                        if (!activity.isFinishing()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(detail.hostContext);
                            AlertController.AlertParams params = builder.a;
                            params.d = "Please Read !!!";
                            params.f = message;
                            params.m = true;
                            // Built with action 1, so pressing Continue lands in the default
                            // branch.
                            BasicSchoolTerm2ChoiceListener continueListener = new BasicSchoolTerm2ChoiceListener(detail, 1);
                            params.g = "Continue";
                            params.h = continueListener;
                            builder.create().show();
                        } else {
                            Toast.makeText(detail, message, Toast.LENGTH_SHORT).show();
                            detail.preferences.setShowMomoNotice(false);
                        }
                    } else {
                        detail.payWithMomo();
                    }
                }
                break;
            }

            default: {
                BasicSchoolTerm2BookDetail detail = this.basicSchoolTerm2Detail;
                detail.payWithMomo();
                // Cleared after payWithMomo, so later item 1 clicks skip the notice.
                detail.preferences.setShowMomoNotice(false);
                break;
            }
        }
    }
}
