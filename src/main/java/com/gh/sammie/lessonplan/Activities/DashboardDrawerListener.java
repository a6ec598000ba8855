/*
 * Drives the dashboard's content animation from the drawer's slide callback alone. The opened,
 * closed and state callbacks are empty because onDrawerSlide sets the scale and offset for every
 * drawer position.
 */
package com.gh.sammie.lessonplan.Activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * As the drawer slides open, the dashboard's content shrinks and moves aside with it.
 */
public final class DashboardDrawerListener implements DrawerLayout.DrawerListener {
    /** The content's scale when the drawer is fully open. */
    public static final float END_SCALE = 0.7f;
    public final UserDashboardActivity activity;

    public DashboardDrawerListener(UserDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset runs from 0 when closed to 1 when open. At 0.5, diffScaledOffset is 0.15 and
        // the content scales to 0.85, reaching END_SCALE 0.7 at 1.
        float diffScaledOffset = slideOffset * (1 - END_SCALE);
        float offsetScale = 1 - diffScaledOffset;
        activity.contentLayout.setScaleX(offsetScale);
        activity.contentLayout.setScaleY(offsetScale);
        // Moves the content by the drawer's visible width, less what the scaling took off.
        float xOffset = drawerView.getWidth() * slideOffset;
        float xOffsetDiff = activity.contentLayout.getWidth() * diffScaledOffset / 2;
        activity.contentLayout.setTranslationX(xOffset - xOffsetDiff);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
