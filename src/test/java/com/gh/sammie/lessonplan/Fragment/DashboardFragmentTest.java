/*
 * Checks the home dashboard built by CategoryFragmentsTest.dashboard(). Row tiles and cards open
 * their pages, and back returns to Home. Cards start history, notifications, the video guide and a
 * share chooser. The help, request and free-version dialogs dial, chat or open the store,
 * depending on whether the chat app is installed. PDFs in the download folder are listed and
 * opened in the reader, and the notification badge counts the user's entries. pdf() writes small
 * page-counted files, and AppUtils.pdfFiles is cleared before each test.
 */
package com.gh.sammie.lessonplan.Fragment;

import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.dashboard;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.idle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.pageTitle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.put;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.started;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.texts;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gh.sammie.lessonplan.Activities.HistoryActivity;
import com.gh.sammie.lessonplan.Activities.NotificationActivity;
import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.ReaderActivities.ReaderBookAct;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import utils.AppUtils;

/** The home dashboard: its rows, cards, dialogs, downloaded files and notification badge. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** A small valid PDF of the given number of pages. */
    public static File pdf(File file, int pages) throws IOException {
        // Objects 1 and 2 are the catalog and the page tree, so pages are numbered from 3. For
        // pages = 2, Kids reads "3 0 R 4 0 R " and /Count is 2.
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
        }
        String text = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids ["
                + kids + "] /Count " + pages + " >> endobj\n" + objects + "trailer << /Root 1 0 R >>\n%%EOF\n";
        // Parents are created first so that nested names like "Term 2/Week 2.pdf" can be written.
        // The mkdirs result is ignored because the folder may already exist.
        file.getParentFile().mkdirs();
        // ISO-8859-1 writes each character as exactly one byte.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /** The folder downloads land in. */
    public static File downloads() {
        // This is the folder FreebiesBookDetailTest expects a downloaded book to land in.
        return new File(Environment.getExternalStorageDirectory(), "Download/Lesson Plans");
    }

    @Before
    public void noFilesListedYet() {
        // pdfFiles is a static list, so entries from an earlier test would otherwise still be
        // counted.
        AppUtils.pdfFiles.clear();
    }

    static void back(Activity activity) {
        // idle() lets the back-stack pop finish before the title is read.
        activity.onBackPressed();
        idle();
    }

    @Test
    public void rowsAndCardsOpenTheirPagesAndBackReturnsHome() {
        Activity activity = dashboard();
        assertEquals("Home", pageTitle(activity));
        // Each entry holds a view id, a tile index or -1 for the view itself, and the expected
        // page title.
        Object[][] taps = {
                {R.id.basic_school_recycler, 1, "Basic Term 2"}, {R.id.basic_school_recycler, 2, "Basic Term 3"},
                {R.id.Jhs_viewed_recycler, 0, "JHS Semester 1"}, {R.id.Jhs_viewed_recycler, 1, "JHS Semester 2"},
                {R.id.categories_recycler, 1, "Text Books"}, {R.id.categories_recycler, 2, "My Files"},
                {R.id.categories_recycler, 4, "Freebies"}, {R.id.card_asol_btn, -1, "ASOL& * TSOL"},
                {R.id.pdf_view_all, -1, "My Files"}};
        for (Object[] tap : taps) {
            int id = (Integer) tap[0];
            int row = (Integer) tap[1];
            (row < 0 ? activity.findViewById(id) : tile(activity, id, row)).performClick();
            idle();
            assertEquals(tap[2], pageTitle(activity));
            // Going back after every tap makes each case start from Home, which the next assertion
            // confirms.
            back(activity);
            assertEquals("Home", pageTitle(activity));
        }
    }

    @Test
    public void cardsStartHistoryNotificationsTheVideoGuideAndShare() {
        Activity activity = dashboard();

        // started() consumes one start per call, so each tap is checked before the next.
        activity.findViewById(R.id.card_history).performClick();
        started(activity, HistoryActivity.class);
        activity.findViewById(R.id.card_notification).performClick();
        started(activity, NotificationActivity.class);
        activity.findViewById(R.id.card_video_guide).performClick();
        // The video guide starts an implicit intent, so only its data string is read.
        assertEquals("https://youtube.com/playlist?list=PLAYLIST_ID", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.card_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser and read back from EXTRA_INTENT. Its text is the
        // share message and the store link joined by a newline.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_app_text) + "\n" + activity.getString(R.string.playstore_link_app),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void click(AlertDialog dialog, int button) {
        // getButton finds the button by its BUTTON_ constant, which works only once the dialog has
        // been shown.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void helpRequestAndFreeVersionDialogsCallChatOrOpenTheStore() {
        Activity activity = dashboard();

        activity.findViewById(R.id.card_info).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("HELP !!!", shadowOf(help).getTitle().toString());
        // The neutral button of the help dialog dials a number.
        click(help, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("tel:0200000001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.card_info).performClick();
        // With no chat app installed, the positive button shows a toast and opens that app's store
        // page instead.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the chat app's package makes the dashboard treat it as installed, so the
        // request flow goes straight to a chat link.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.card_request).performClick();
        // Item 1 of the request list opens a contact dialog. Its positive button starts an intent
        // pinned to the chat package, and the data string is passed as the failure message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        AlertDialog jordan = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contact Jordan to get more information now", shadowOf(jordan).getMessage().toString());
        click(jordan, AlertDialog.BUTTON_POSITIVE);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=+233200000003"));

        activity.findViewById(R.id.card_free).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The free-version card opens the store page of the free app.
        assertEquals("market://details?id=com.example.freelessonplan", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadedPdfsAreListedAndATapOpensThemInTheReader() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 2);
        pdf(new File(downloads(), "Term 2/Week 2.pdf"), 1);
        // Two PDFs, one in a subfolder, plus a text file. A count of 2 shows that the scan reaches
        // subfolders and leaves notes.txt out.
        Files.write(new File(downloads(), "notes.txt").toPath(), new byte[] {1});
        Activity activity = dashboard();

        ListView list = activity.findViewById(R.id.lv_pdf);
        assertEquals(2, list.getAdapter().getCount());
        // A set is compared because the listing order is not fixed.
        assertEquals(Set.of("Week 1.pdf", "Week 2.pdf"), Set.of(name(list, 0), name(list, 1)));
        assertEquals(View.GONE, activity.findViewById(R.id.animationView).getVisibility());
        // Finds whichever row holds Week 2, so the click does not depend on order.
        int week2 = name(list, 0).equals("Week 2.pdf") ? 0 : 1;
        list.performItemClick(null, week2, week2);
        Intent reader = started(activity, ReaderBookAct.class);
        // The reader gets an index into AppUtils.pdfFiles, so the rows and that shared list must
        // stay in the same order.
        assertEquals("Week 2.pdf", AppUtils.pdfFiles.get(reader.getIntExtra("position", -1)).getName());
    }

    /** A PDF joins the shared list while the list shows, then the list lays out again, twice. */
    static void added(ListView list, String name) throws IOException {
        // The file joins the shared list without a rescan. Notifying and then measuring and laying
        // out at exactly 480 by 800 makes the ListView build child views for the new count.
        AppUtils.pdfFiles.add(pdf(new File(downloads(), name), 1));
        for (int i = 0; i < 2; i++) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
    }

    @Test
    public void aPdfAddedWhileTheListShowsIsListedToo() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 1);
        pdf(new File(downloads(), "Week 2.pdf"), 1);
        ListView list = dashboard().findViewById(R.id.lv_pdf);

        added(list, "Week 3.pdf");
        // getChildCount counts laid-out rows, so 3 means the new file got a row on screen and not
        // only in the adapter.
        assertEquals(3, list.getChildCount());
    }

    public static String name(ListView list, int position) {
        // The row is built with no view to reuse, and its first visible text is the file name.
        return texts(list.getAdapter().getView(position, null, list)).get(0);
    }

    @Test
    public void withoutDownloadsTheEmptyAnimationShowsInsteadOfTheList() {
        Activity activity = dashboard();

        // With nothing in the folder the list is hidden and the empty animation shows.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_pdf).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());
    }

    @Test
    public void leavingHomeStopsItsPollingAndBadgeUntilItComesBack() {
        Activity activity = dashboard();
        // The share card's click listener is the fragment itself, which gives access to its
        // handler and polling task.
        DashboardFragment home = (DashboardFragment) shadowOf((View) activity.findViewById(R.id.card_share)).getOnClickListener();
        String path = "lessonPlan_user_notification/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        TextView oldBadge = activity.findViewById(R.id.badge_notification_2);

        activity.findViewById(R.id.pdf_view_all).performClick();
        idle();
        // Opening My Files must take the pending poll off the handler.
        assertFalse(home.mainHandler.hasCallbacks(home.pollingTask));
        put(path, Map.of("n1", "Week 3 is out"));
        idle();
        // A notification written while away must leave the old badge hidden.
        assertEquals(View.GONE, oldBadge.getVisibility());

        back(activity);
        // Back re-posts the poll. The badge is looked up again because the returning page may hold
        // a new view, and it shows 1 for the single entry.
        assertTrue(home.mainHandler.hasCallbacks(home.pollingTask));
        assertEquals("1", ((TextView) activity.findViewById(R.id.badge_notification_2)).getText().toString());
    }

    @Test
    public void theBadgeCountsTheUsersNotifications() {
        Activity activity = dashboard();
        String path = "lessonPlan_user_notification/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        TextView badge = activity.findViewById(R.id.badge_notification_2);

        // Three entries show "3". One hundred entries show "99+", so any count above 99 is capped.
        // Removing the node hides the badge.
        put(path, Map.of("n1", "Week 3 is out", "n2", "New exams", "n3", "Price change"));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        Map<String, Object> many = new HashMap<>();
        for (int i = 0; i < 100; i++) {
            many.put("n" + i, "note");
        }
        put(path, many);
        idle();
        assertEquals("99+", badge.getText().toString());

        put(path, null);
        idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
