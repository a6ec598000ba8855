/*
 * Toggles the dashboard's start-side navigation drawer from its menu icon.
 */
package com.gh.sammie.lessonplan.Activities;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * The dashboard's menu icon opens the navigation drawer, or closes it when it is open.
 */
public final class MenuIconClickListener implements View.OnClickListener {
    public final UserDashboardActivity activity;

    public MenuIconClickListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isDrawerVisible is true while the drawer is even partly shown, so a tap during a slide
        // closes it rather than opening it.
        if (activity.drawerLayout.isDrawerVisible(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
