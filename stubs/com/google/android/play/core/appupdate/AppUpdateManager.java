// Stand-in for Play Core's AppUpdateManager: Play has no update for the app unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private AppUpdateInfo updateInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0);
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    /** A test's own call: the update info Play gives from now on; the registered listeners hear its install status. */
    public void setUpdateInfo(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(updateInfo.installStatus()));
        }
    }

    /** Registers an install state listener. */
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    /** Unregisters an install state listener. */
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Installs a downloaded update; fails when none is downloaded. */
    public Task<Void> completeUpdate() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Only the info is reset here; Play Core's completeUpdate installs the downloaded
            // update and restarts the app.
            updateInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0);
            source.trySetResult(null);
        } else {
            source.a(new IllegalStateException("No downloaded update to install"));
        }
        return source.a;
    }

    /** The current update info. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        source.trySetResult(updateInfo);
        return source.a;
    }

    /** Opens the app's Play page for the update, when the info allows that type (0 flexible, 1 immediate). */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!appUpdateInfo.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        // A plain Play Store details page is opened, whereas Play Core starts the update flow from
        // the intent inside the update info.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(intent.putExtra("updateType", updateType), requestCode);
        return true;
    }
}
