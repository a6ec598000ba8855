/*
 * Listener for in-app update install progress on the dashboard; every state other than DOWNLOADED
 * is ignored.
 */
package com.gh.sammie.lessonplan.Activities;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers the restart once a flexible update has been downloaded (install status 11).
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final UserDashboardActivity activity;

    public InstallStateListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // The dialog itself is built by the dashboard; this listener only decides when to ask
            // for it.
            activity.showUpdateDialog();
        }
    }
}
