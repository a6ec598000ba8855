// Stand-in for AppCompat's ActionBarDrawerToggle: ties a DrawerLayout to the toolbar's navigation button and its drawer arrow.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    /** What shows the arrow: the toolbar's navigation button. */
    public final Delegate a;
    /** The drawer layout. */
    public final DrawerLayout b;
    /** The drawer arrow shown as the navigation icon. */
    public final DrawerArrowDrawable c;
    /** The content descriptions for "open drawer" and "close drawer". */
    public final int d;
    public final int e;
    /** Set once the warning about a hidden navigation icon has been logged. */
    public boolean f;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        a = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c = new DrawerArrowDrawable(toolbar.getContext());
        d = openDrawerContentDescRes;
        e = closeDrawerContentDescRes;
        // Toggles on visibility alone and ignores the drawer's lock mode, which AppCompat's toggle
        // checks before opening or closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.isDrawerVisible(GravityCompat.START)) {
                    b.closeDrawer(GravityCompat.START);
                } else {
                    b.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /** Moves the arrow: 0 shows the menu bars, 1 the arrow (setPosition). */
    public void e(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        e(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        e(0f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public interface Delegate {
        /** Sets the navigation icon and its content description (setActionBarUpIndicator). */
        void a(Drawable upDrawable, int contentDescRes);

        /** Whether the navigation icon shows (isNavigationVisible). */
        boolean b();
    }

    static class ToolbarDelegate implements Delegate {
        final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public void a(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            if (contentDescRes == 0) {
                toolbar.setNavigationContentDescription(null);
            } else {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }

        @Override
        public boolean b() {
            return true;
        }
    }
}
