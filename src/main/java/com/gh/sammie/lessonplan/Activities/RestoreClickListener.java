/*
 * Handles both buttons of the password restore screen, told apart by action. For button 1 it
 * checks the typed email, shows the progress bar and asks Firebase Auth for a reset email. The
 * inner completion callback hides the bar, then stores a success or error dialog in the activity's
 * resetDialog and shows it.
 */
package com.gh.sammie.lessonplan.Activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The restore screen's two buttons: 0 goes back, 1 sends the password reset email to the address
 * typed in and reports the result.
 */
public final class RestoreClickListener implements View.OnClickListener {
    public final RestoreActivity activity;
    /**
     * 0 only finishes the screen; any other value runs the reset.
     */
    public final int action;

    public RestoreClickListener(RestoreActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            activity.finish();
            return;
        }
        // The text is trimmed first, so an entry of only spaces counts as empty and gets the field
        // error.
        String email = activity.emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            activity.emailField.setError("Enter your registered email id");
            return;
        }
        // RestoreActivity keeps the progress bar only in a local, so it is looked up again here.
        final ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        activity.firebaseAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Hidden before either branch, so the bar never outlasts the request.
                        progressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            // The dialog is stored on the activity, so each attempt's result
                            // replaces the previous dialog there.
                            activity.resetDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                            activity.resetDialog.setTitleText("Email sent")
                                    .setContentText("We have sent you instructions to reset your password!");
                        } else {
                            activity.resetDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                            activity.resetDialog.setTitleText("Oops...")
                                    .setContentText("Failed to send reset email! " + task.getException().getMessage());
                        }
                        activity.resetDialog.show();
                    }
                });
    }
}
