/*
 * Handles two kinds of asynchronous result for the HomeDrawer activity. The first is a tap-target
 * prompt's state changes, which it records in the activity's shared preferences. The second is the
 * AppUpdateInfo from a Play update check. Each update path builds a fresh AppUpdateManager from
 * the activity and starts the flow with request code 10, so the activity receives the outcome as
 * an activity result under that code.
 */
package app.home;

import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import com.gh.sammie.lessonplan.HomeDrawer;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.Objects;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Serves two roles. onPromptStateChanged handles the prompt dialog result, and onSuccess handles an update-info
 * result whose meaning depends on mId.
 */
public final class UpdateCallback implements OnSuccessListener, MaterialTapTargetPrompt.PromptStateChangeListener {
    public final int mId;
    public final HomeDrawer mHomeDrawer;

    public UpdateCallback(HomeDrawer homeDrawer, int i) {
        this.mId = i;
        this.mHomeDrawer = homeDrawer;
    }

    @Override
    public void onPromptStateChanged(MaterialTapTargetPrompt promptDialog, int i) {
        HomeDrawer homeDrawer = this.mHomeDrawer;
        Objects.requireNonNull(homeDrawer);
        // Only state 3 sets didShowPrompt, and any other state leaves the preferences unchanged;
        // apply() saves asynchronously, so this callback does not wait on disk.
        if (i == 3) {
            SharedPreferences.Editor edit = homeDrawer.preferences.edit();
            edit.putBoolean("didShowPrompt", true);
            edit.apply();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Id 0 starts a flexible update when one is available. Other ids resume an update in
        // progress, or show the snackbar when updateInfo.installStatus() is 11.
        if (this.mId == 0) {
            HomeDrawer homeDrawer = this.mHomeDrawer;
            // The result must be an AppUpdateInfo, or the cast throws ClassCastException.
            AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
            Objects.requireNonNull(homeDrawer);
            // Both checks must pass, so an available update whose flexible type is not allowed
            // only logs "No update available".
            if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                Log.d("UPDATE", "checkForUpdate: Update available");
                try {
                    AppUpdateManagerFactory.create(homeDrawer).startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, homeDrawer, 10);
                } catch (IntentSender.SendIntentException e) {
                    Log.d("UPDATE", "checkForUpdate: " + e.getMessage());
                }
                return;
            }
            Log.d("UPDATE", "checkForUpdate: No update available");
        } else {
            HomeDrawer homeDrawer2 = this.mHomeDrawer;
            AppUpdateInfo updateInfo2 = (AppUpdateInfo) obj;
            Objects.requireNonNull(homeDrawer2);
            // An update already in progress is checked first, so it resumes as an immediate update
            // even if its install status is also downloaded; any other state does nothing.
            if (updateInfo2.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    AppUpdateManagerFactory.create(homeDrawer2).startUpdateFlowForResult(updateInfo2, AppUpdateType.IMMEDIATE, homeDrawer2, 10);
                } catch (IntentSender.SendIntentException e) {
                    Log.d("UPDATE", "resumeUpdate: " + e.getMessage());
                }
            } else if (updateInfo2.installStatus() == InstallStatus.DOWNLOADED) {
                homeDrawer2.showUpdateSnackbar();
            }
        }
    }
}
