/*
 * Second and last step of the register flow, run once the Users/<uid> write chained in
 * SignUpCompleteListener has finished.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a sign-up on the register screen once the user record is saved: the dashboard opens. A
 * failed save turns the buttons back on and shows an error.
 */
public final class SignUpSuccessListener implements OnCompleteListener<Void> {
    public final RegisterActivity activity;

    public SignUpSuccessListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.startActivity(new Intent(activity, UserDashboardActivity.class));
            // finish() removes the register screen, so Back from the dashboard does not return to
            // it.
            activity.finish();
        } else {
            // The buttons come back on so the user can submit the form again.
            activity.setButtonsEnabled(true);
            activity.showResponseDialog("Hit a road block", "Couldn't save your profile please try again ");
        }
    }
}
