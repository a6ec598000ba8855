/*
 * One class serves several callback roles. The id, fixed at construction, tells onSuccess which
 * update rule to apply, while the failure and prompt callbacks ignore it. Every update path ends
 * in startUpdate, which hands the info to the activity's appUpdateManager together with the
 * activity's request code, so the flow's result comes back through the activity. Presses on the
 * prompt persist a flag in the activity's prefs.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The dashboard's listeners for the review request, the menu prompt and the update info; id picks
 * the role. 0 logs a failed review request. 1 records that the prompt was seen once its target is
 * pressed. 2 and 3 start the immediate or the flexible update that the admin chose, when one is
 * available and that type is allowed. 4, on every resume, resumes an immediate update already in
 * progress, or offers the restart for a downloaded one.
 */
public final class UpdateCheckListener implements OnSuccessListener, OnFailureListener, MaterialTapTargetPrompt.PromptStateChangeListener {
    public final UserDashboardActivity activity;
    /**
     * Only onSuccess reads this value; it selects among the immediate, flexible and resume rules.
     */
    public final int id;

    public UpdateCheckListener(UserDashboardActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("UserDashboardActivity", "onFailure: review request failed " + e.getMessage());
    }

    @Override
    public void onPromptStateChanged(MaterialTapTargetPrompt promptDialog, int state) {
        // State 3 is the press on the prompt's target.
        if (state == 3) {
            // apply() commits the flag asynchronously, so the UI thread is not blocked by the
            // write.
            SharedPreferences.Editor edit = activity.prefs.edit();
            edit.putBoolean("didShowPrompt", true);
            edit.apply();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes every task this listener is attached to yields an AppUpdateInfo; any
        // other result would throw ClassCastException.
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        // Any id other than 2 or 3 takes the default branch, which is the resume check.
        switch (id) {
            case 2:
                // 2 is UPDATE_AVAILABLE; type 1 is IMMEDIATE.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(updateInfo, AppUpdateType.IMMEDIATE);
                }
                break;
            case 3:
                // Type 0 is FLEXIBLE.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startUpdate(updateInfo, AppUpdateType.FLEXIBLE);
                }
                break;
            default:
                // 3 is an update already in progress; install status 11 is DOWNLOADED.
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // An update already in progress is resumed as IMMEDIATE, whatever type it was
                    // started with.
                    startUpdate(updateInfo, AppUpdateType.IMMEDIATE);
                } else if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // Checked only when no update is in progress; for example, a flexible download
                    // that finished while the app was in the background leads to the restart
                    // dialog.
                    activity.showUpdateDialog();
                }
        }
    }

    public final void startUpdate(AppUpdateInfo updateInfo, int updateType) {
        try {
            // The request code lets the activity tell this flow's result apart from others in
            // onActivityResult.
            activity.appUpdateManager.startUpdateFlowForResult(updateInfo, updateType, activity,
                    UserDashboardActivity.UPDATE_IN_APP_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged, and the dashboard carries on as before.
            Log.d("CheckUpdate", "startUpdate: " + e.getMessage());
        }
    }
}
