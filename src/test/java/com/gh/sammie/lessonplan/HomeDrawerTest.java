/*
 * Drives the HomeDrawer activity under Robolectric. open signs up a user, hands the given update
 * info to the update manager, builds the screen and runs its pending work. updateStarted then
 * reads back which update flow the screen launched, and the first test also checks the page a
 * drawer row shows.
 */
package com.gh.sammie.lessonplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The drawer screen: its pages, and the update Play offers as it starts and resumes. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /** The drawer screen, opened while Play reports `update`. */
    static HomeDrawer open(AppUpdateInfo update) {
        // Creating an account through Firebase Auth also signs it in, so the screen starts with a
        // current user.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ann@example.com", "secret1");
        // The update info is set before the activity is built, because the screen asks for it
        // while it starts.
        AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication()).setUpdateInfo(update);
        HomeDrawer screen = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        // Runs the tasks posted to the main looper, so the update check's results have reached the
        // screen before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The update type of the flow the screen started (0 flexible, 1 immediate), or -1. */
    static int updateStarted(HomeDrawer screen) {
        ShadowActivity.IntentForResult flow = shadowOf(screen).getNextStartedActivityForResult();
        // The next started-for-result entry is taken off the shadow's queue; anything but request
        // code 10 counts as no update flow and gives -1.
        return flow != null && flow.requestCode == 10 ? flow.intent.getIntExtra("updateType", -1) : -1;
    }

    @Test
    public void itStartsAnAvailableUpdateAndAnItemShowsItsPageAndClosesTheDrawer() {
        HomeDrawer screen = open(new AppUpdateInfo(2, 0, 0));
        assertEquals(0, updateStarted(screen));

        ArrayList<View> rows = new ArrayList<>();
        screen.findViewById(R.id.nav_view).findViewsWithText(rows, "Freebies", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Idling lets the page change that the row's click handler started settle before the
        // toolbar, container and drawer are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Freebies", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // Exactly one child means the chosen page replaced whatever the container held rather than
        // stacking on top of it.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.container_fragm)).getChildCount());
        assertFalse(screen.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void onResumeAnUpdateInProgressIsResumed() {
        assertEquals(1, updateStarted(open(new AppUpdateInfo(3, 0, 1))));
    }
}
