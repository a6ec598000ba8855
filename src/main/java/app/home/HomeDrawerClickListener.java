/*
 * Turns a click in the home drawer into one of three actions, chosen by the id given at
 * construction: open the single search screen, open the bulk search screen, or finish installing a
 * downloaded app update. The listener keeps a reference to the HomeDrawer activity. It uses that
 * activity to launch the new screen and as the context for the update manager.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.gh.sammie.lessonplan.HomeDrawer;
import com.gh.sammie.lessonplan.SearchActivities.SearchActivity;
import com.gh.sammie.lessonplan.SearchActivities.SearchBulkActivities;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.Objects;

public final class HomeDrawerClickListener implements View.OnClickListener {
    // Selects which screen a click opens.
    public final int mId;
    public final HomeDrawer mHomeDrawer;

    public HomeDrawerClickListener(HomeDrawer homeDrawer, int i) {
        this.mId = i;
        this.mHomeDrawer = homeDrawer;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 open screens, and every other id, negative ones included, falls to the
        // update branch.
        switch (this.mId) {
            case 0:
                HomeDrawer homeDrawer = this.mHomeDrawer;
                Objects.requireNonNull(homeDrawer);
                homeDrawer.startActivity(new Intent(homeDrawer.getApplicationContext(), SearchActivity.class));
                return;
            case 1:
                HomeDrawer homeDrawer2 = this.mHomeDrawer;
                Objects.requireNonNull(homeDrawer2);
                homeDrawer2.startActivity(new Intent(homeDrawer2.getApplicationContext(), SearchBulkActivities.class));
                return;
            default:
                HomeDrawer homeDrawer3 = this.mHomeDrawer;
                Objects.requireNonNull(homeDrawer3);
                // The RESTART action installs the downloaded update.
                AppUpdateManagerFactory.create(homeDrawer3).completeUpdate();
        }
    }
}
