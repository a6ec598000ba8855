package com.gh.sammie.lessonplan.Activities;

import com.google.android.play.core.install.InstallState;

/**
 * Offers the restart once a flexible update has been downloaded (install status 11).
 */
public final class InstallStateListener implements x6.a_2 {
    public final UserDashboardActivity activity;

    public InstallStateListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == 11) {
            activity.showUpdateDialog();
        }
    }
}
