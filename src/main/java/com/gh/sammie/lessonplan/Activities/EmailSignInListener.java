/*
 * Completion callback for the login screen's email sign-in task. It works on LoginActivity's
 * progressDialog and closes that activity on success.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Ends the email sign-in: on success the dashboard opens and the login screen closes, otherwise
 * the error is shown.
 */
public final class EmailSignInListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public EmailSignInListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Dismissed before the outcome is checked, so the dialog never stays up once the attempt
        // ends.
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            activity.startActivity(new Intent(activity, UserDashboardActivity.class));
            // Finishing takes the login screen off the back stack, so back from the dashboard does
            // not return to it.
            activity.finish();
        } else {
            LoginActivity.showAlertDialog(activity, "Login Failed", task.getException().getMessage());
        }
    }
}
