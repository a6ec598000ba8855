/*
 * Drives the dashboard that a signed-in user is forwarded to from the launcher. It checks what the
 * dashboard shows and starts in response to drawer taps, database values, stored preferences and
 * Play update state. Each test first prepares that state through PrefManager, the database or the
 * update manager, then opens the dashboard with open. It then asserts on views, fragments, dialogs
 * and started Intents. open and navigate are reused by HistoryActivityTest.
 */
package com.gh.sammie.lessonplan.Activities;

import static com.gh.sammie.lessonplan.Activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;

import com.gh.sammie.lessonplan.Fragment.*;
import com.gh.sammie.lessonplan.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import helper.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserDashboardActivityTest {

    /** A signed-in user starts the app and is forwarded to the dashboard. */
    static UserDashboardActivity open(boolean firstLaunch) {
        // The first-launch flag must be set before launch, because the tests expect the dashboard
        // to act on it as it starts.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(firstLaunch);
        // Signing up only when nobody is current lets one test call open repeatedly with the same
        // account.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            signUp("ama@school.gh", "secret1");
        }
        // The dashboard is reached through the launcher's forwarding rather than started directly,
        // so it gets the Intent MainActivity builds.
        return follow(launch(), UserDashboardActivity.class);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_page_title)).getText().toString();
    }

    /** The fragment shown last, in container_fragm, as the activity's fragment manager holds it. */
    static Class<?> page(UserDashboardActivity activity) throws Exception {
        // Reads FragmentManager's private field named added by reflection, so this helper depends
        // on FragmentManager declaring a field by that name.
        Field field = FragmentManager.class.getDeclaredField("added");
        field.setAccessible(true);
        List<?> added = (List<?>) field.get(activity.getSupportFragmentManager());
        // The page must also have put a view inside container_fragm, not just be added.
        assertTrue(((ViewGroup) activity.findViewById(R.id.container_fragm)).getChildCount() > 0);
        // The last entry is the most recently added fragment, which the tests treat as the page on
        // screen.
        return added.get(added.size() - 1).getClass();
    }

    /** Taps the drawer row that shows `item`. */
    static void navigate(Activity activity, String item) {
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text and the first match is
        // tapped, so the wanted row must be the first view whose text contains item.
        activity.findViewById(R.id.navigation_view).findViewsWithText(rows, item, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title is the one the page sets as it shows, where it sets one. */
    @Test
    public void eachDrawerItemShowsItsPageAndTitle() throws Exception {
        UserDashboardActivity dashboard = open(false);
        // The dashboard page titles itself "Home" once it shows.
        assertEquals("Home", title(dashboard));
        assertEquals(DashboardFragment.class, page(dashboard));
        assertEquals(View.GONE, dashboard.findViewById(R.id.search_icon).getVisibility());

        // Each row holds the drawer label, the title the page sets and the expected fragment
        // class. Where label and title differ, as with JHS Term 1 and JHS Semester 1, the title
        // comes from the page, not the drawer.
        Object[][] items = {
                {"Basic Term 1", "Basic Term 1", BasicFragmentTerm1.class},
                {"Basic Term 2", "Basic Term 2", Term2Fragment.class},
                {"Basic Term 3", "Basic Term 3", BassicLessonFragment3.class},
                {"JHS Term 1", "JHS Semester 1", HighSchoolFragmentTerm1.class},
                {"JHS Term 2", "JHS Semester 2", HighSchoolFragmentTerm2.class},
                {"JHS Term 3", "JHS Term 3", HighSchoolFragmentTerm3.class},
                {"ASOL / TSOL", "ASOL& * TSOL", ASOLTSOLFragment.class},
                {"Text books", "Text Books", TextBooksFragment.class},
                {"Exam questions", "Exam Questions", ExamQuestionsFragment.class},
                {"Bulk purchase", "Bulk purchase", FragmentBulkPurchase.class},
                {"Freebies", "Freebies", FragmentFreebies.class},
                {"My files", "My Files", MyLessonPdfFragment.class},
                {"Home", "Home", DashboardFragment.class}};
        for (Object[] item : items) {
            // The drawer is opened through the menu icon every time, and it must be closed again
            // after each choice.
            click(dashboard, R.id.menu_icon);
            assertTrue(dashboard.drawerLayout.isDrawerVisible(GravityCompat.START));
            navigate(dashboard, (String) item[0]);
            assertEquals(item[1], title(dashboard));
            assertEquals(item[2], page(dashboard));
            assertFalse(dashboard.drawerLayout.isDrawerVisible(GravityCompat.START));
        }
        // Home was the last item, so one back press returns to the page shown before it, My files.
        // Pages are therefore kept on a back stack.
        dashboard.onBackPressed();
        assertEquals(MyLessonPdfFragment.class, page(dashboard));

        // History opens as a separate activity, not as a fragment in the container.
        navigate(dashboard, "History");
        assertStarted(dashboard, HistoryActivity.class);
    }

    @Test
    public void signOutReturnsToTheWelcomeScreen() {
        UserDashboardActivity dashboard = open(false);

        // Sign-out leaves no current user, returns to the welcome screen and finishes the
        // dashboard.
        navigate(dashboard, "Sign out");

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStarted(dashboard, MainActivity.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theHeaderShowsTheUsersProfile() throws Exception {
        UserDashboardActivity dashboard = open(false);
        File photo = new File(dashboard.getCacheDir(), "ama.png");
        // A real 3 by 3 PNG is written to the cache directory, so the header has a decodable image
        // behind a file Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Ama Serwaa");
        profile.put("image", Uri.fromFile(photo).toString());
        FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(profile);
        // Draining the looper lets database callbacks deliver the new record before the drawer is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();

        click(dashboard, R.id.menu_icon);
        String header = texts(dashboard.findViewById(R.id.navigation_view));
        // The header lists the stored name, the account's email and the app version, in that
        // order, before the menu rows.
        assertTrue(header, header.startsWith("Ama Serwaa\nama@school.gh\nVersion - 3.8\n"));
        // A BitmapDrawable shows that the photo was decoded from the Uri stored in the record.
        assertTrue(((ImageView) dashboard.findViewById(R.id.nav_user_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theFirstLaunchNoticeShowsUntilOneOfItsButtonsIsPressed() {
        PrefManager launch = new PrefManager(RuntimeEnvironment.getApplication());
        UserDashboardActivity dashboard = open(true);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NOTICE !!!", shadowOf(notice).getTitle().toString());
        assertEquals(dashboard.getString(R.string.note), shadowOf(notice).getMessage().toString());
        assertFalse(shadowOf(notice).isCancelable());
        // The notice can't be closed by back or an outside tap, so pressing a button is what
        // clears the first-launch flag.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertFalse(launch.isFirstTimeLaunch());
        // The negative button starts nothing, while the positive one below opens the video guide;
        // both clear the flag.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        dashboard = open(true);
        notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://youtube.com/playlist?list=PLAYLIST_ID",
                shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertFalse(launch.isFirstTimeLaunch());

        open(false);
        // With the flag off, opening again shows no new notice, so the latest alert dialog is
        // still the earlier one.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theNotificationsScreenListsTheUsersNotifications() {
        UserDashboardActivity dashboard = open(false);
        click(dashboard, R.id.img_notification);
        NotificationActivity notifications = follow(dashboard, NotificationActivity.class);
        // Before any notification exists, the empty-state text is shown.
        assertTrue(notifications.findViewById(R.id.txt_no_notification).isShown());

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> notes = new HashMap<>();
        notes.put("n1", "Welcome to Lesson Plan");
        // An entry can be a plain string or a map with title and body, and both kinds are listed.
        notes.put("n2", Map.of("title", "New notes", "body", "Term 2 is out"));
        FirebaseDatabase.getInstance().getReference("lessonPlan_user_notification").child(uid).setValue(notes);
        // An entry under another user's id must not appear in this list.
        FirebaseDatabase.getInstance().getReference("lessonPlan_user_notification/someoneElse/n1").setValue("Not yours");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = notifications.findViewById(R.id.notification_list);
        // populateItems makes the ListView create its rows, so texts can read them.
        shadowOf(list).populateItems();
        // The string entry shows one line. The map entry shows its body before its title,
        // following its row's view order.
        assertEquals("Welcome to Lesson Plan\nTerm 2 is out\nNew notes\n", texts(list));
    }

    @Test
    public void aLaterStartSavesTheTokenTheMessagingServiceStored() {
        open(false);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // On a first start the stored token equals the default the preference read below falls
        // back to, so no token was in that preferences file yet.
        assertEquals("defaultNullValue", read("TokenStore/" + uid + "/Anonymous/device_token"));

        open(false);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("_", Context.MODE_PRIVATE)
                .getString("token", "defaultNullValue");
        assertNotEquals("defaultNullValue", token);
        // The second start stores the token that the preferences file named "_" held by then.
        assertEquals(token, read("TokenStore/" + uid + "/Anonymous/device_token"));
    }

    /** The update type the dashboard started (1 immediate, 0 flexible), or -1 when it started none. */
    static int updateStarted(String adminChoice, AppUpdateInfo playInfo) {
        // The admin's choice and the Play update info are both in place before the dashboard
        // opens, so its update check sees them.
        FirebaseDatabase.getInstance().getReference("AdminAccount/update").setValue(adminChoice);
        AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication()).setUpdateInfo(playInfo);
        UserDashboardActivity dashboard = open(false);
        // Every start-for-result is taken in turn until one with request code 10 appears. Other
        // flows are skipped, and running out returns -1.
        for (ShadowActivity.IntentForResult flow; (flow = shadowOf(dashboard).getNextStartedActivityForResult()) != null; ) {
            if (flow.requestCode == 10) {
                return flow.intent.getIntExtra("updateType", -1);
            }
        }
        return -1;
    }

    @Test
    public void theAdminsUpdateChoiceStartsTheImmediateOrTheFlexibleUpdate() {
        AppUpdateInfo available = new AppUpdateInfo(2, 0, 0, 1);
        // Only the exact lowercase string immediate starts the immediate flow. "Immediate" with a
        // capital falls back to flexible, so the comparison is case-sensitive and any other
        // non-null choice gives flexible.
        assertEquals(1, updateStarted("immediate", available));
        assertEquals(0, updateStarted("Immediate", available));
        assertEquals(0, updateStarted("flexible", available));
        // With no admin choice nothing starts. The two other Play infos start nothing even when
        // the admin asks for an update.
        assertEquals(-1, updateStarted(null, available));
        assertEquals(-1, updateStarted("immediate", new AppUpdateInfo(2, 0, 0)));
        assertEquals(-1, updateStarted("flexible", new AppUpdateInfo(1, 0, 0, 1)));
    }

    @Test
    public void aDownloadedUpdateOffersTheRestart() {
        UserDashboardActivity dashboard = open(false);
        AppUpdateManager play = AppUpdateManagerFactory.create(dashboard);

        play.setUpdateInfo(new AppUpdateInfo(1, 11));
        shadowOf(Looper.getMainLooper()).idle();
        // Pushing new update info after the dashboard is open makes it show the restart dialog,
        // whose title, message and button label appear in that order.
        assertTrue(latestDialogText().contains("Apply Update\nYour update is ready to install\nRestart App"));
        ArrayList<View> restart = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(restart, "Restart App", View.FIND_VIEWS_WITH_TEXT);
        restart.get(0).performClick();

        assertEquals(1, play.getAppUpdateInfo().getResult().updateAvailability());
    }
}
