package app.bookdetail.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.R;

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
                // auth.f.W().
                if (i == 0) {
                    c8.l_2 reference = this.activity.database.c()
                            .j("Users")
                            .j(this.activity.auth.f.W());

                    ExamDetailValueListener listener = new ExamDetailValueListener(this.activity);
                    reference.a(new h8.n0_2(reference.a, listener, reference.d()));
                } else if (i == 1) {
                    // Option 1 shows the notice only while preferenceHelper.a() is true. Its
                    // Continue button reuses this class with index 1, which starts the payment.
                    if (this.activity.preferenceHelper.a()) {
                        final String message = this.activity.getString(R.string.momoOnceDialogMessage);
                        final Activity context1 = (Activity) this.activity.activityContext;
                        Log.d("JORDAN", "ResponseDialogPaymentSweetDialog: " + message);

                        // A finishing activity cannot show a dialog, so the message becomes a
                        // toast. The flag is then cleared without starting the payment.
                        if (!context1.isFinishing()) {
                            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity.activityContext);
                            AlertController.b_2 params = builder.a;
                            params.d = "Please Read !!!";
                            params.f = message;
                            params.m = true;
                            ExamDetailDialogListener continueListener = new ExamDetailDialogListener(this.activity, 1);
                            params.g = "Continue";
                            params.h = continueListener;
                            final androidx.appcompat.app.b_2 dialog = builder.a();
                            dialog.show();
                        } else {
                            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                            this.activity.preferenceHelper.b(false);
                        }
                    } else {
                        this.activity.startRavePayment();
                    }
                }
                // Positions other than 0 and 1 end here and do nothing.
                return;
            default:
                // The payment starts before the flag is cleared with b(false).
                this.activity.startRavePayment();
                this.activity.preferenceHelper.b(false);
        }
    }
}
