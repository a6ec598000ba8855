/*
 * Handles one button of the dashboard's first-launch dialog; one instance is made per button, and
 * the buttons are told apart by option.
 */
package com.gh.sammie.lessonplan.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The buttons of the dashboard's first-launch notice. Both clear the first-launch flag, so the
 * notice is not shown again and later starts ask for a review; 0 ("App Guide") also opens the
 * video guide.
 */
public final class DashboardDialogListener implements DialogInterface.OnClickListener {
    public final UserDashboardActivity activity;
    /**
     * 0 opens the guide after dismissing; any other value only dismisses.
     */
    public final int option;

    public DashboardDialogListener(UserDashboardActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared first, so the notice is already marked seen even if opening the guide link then
        // fails.
        activity.launchPrefsHelper.setFirstTimeLaunch(false);
        dialog.dismiss();
        if (option == 0) {
            Uri link = Uri.parse("https://youtube.com/playlist?list=PLAYLIST_ID");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
        }
    }
}
