/*
 * Final step of the Google sign-in path, fired when the profile write started on LoginActivity
 * finishes.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a Google sign-in on the login screen once the user record is saved: the dashboard opens.
 * A failed save turns the sign-in buttons back on and shows an error.
 */
public final class UserSaveListener implements OnCompleteListener<Void> {
    public final LoginActivity activity;

    public UserSaveListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.startActivity(new Intent(activity, UserDashboardActivity.class));
            // finish() drops the login screen, so Back from the dashboard does not return here.
            activity.finish();
        } else {
            // Re-enabled so the user can try signing in again.
            activity.setSignInButtonsEnabled(true);
            activity.showErrorDialog("Hit a road block", "Couldn't save your profile please try again ");
        }
    }
}
