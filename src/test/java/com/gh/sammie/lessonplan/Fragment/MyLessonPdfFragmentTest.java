/*
 * Checks the My Files page opened from the dashboard drawer. With read permission it lists the
 * PDFs of the download folder and picks up files added to AppUtils.pdfFiles. It opens a row or a
 * picked document in ReaderBookAct, deletes a file only after a confirm, and hands a file to other
 * apps through a content URI. Without the permission it requests it and sets no adapter until it
 * is granted. After a denial it asks again only when the permission button is tapped.
 */
package com.gh.sammie.lessonplan.Fragment;

import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.dashboard;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.drawer;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.idle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.press;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.started;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.texts;
import static com.gh.sammie.lessonplan.Fragment.DashboardFragmentTest.downloads;
import static com.gh.sammie.lessonplan.Fragment.DashboardFragmentTest.name;
import static com.gh.sammie.lessonplan.Fragment.DashboardFragmentTest.pdf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.gh.sammie.lessonplan.R;
import com.gh.sammie.lessonplan.ReaderActivities.ReaderBookAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import utils.AppUtils;

/** My Files: the PDFs in the download folder, opened, deleted after a confirm, or handed to another app. */
@RunWith(RobolectricTestRunner.class)
public class MyLessonPdfFragmentTest {

    @Before
    public void noFilesListedYet() {
        // The static list would otherwise carry files over from earlier tests.
        AppUtils.pdfFiles.clear();
    }

    static Activity myFiles(boolean readGranted) {
        // A permission granted before the page opens lets it list at once, while false leaves it
        // to request the permission.
        if (readGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Activity activity = dashboard();
        drawer(activity, "My files");
        return activity;
    }

    /** A long press on row i, then the option picked from the menu it shows. */
    static void option(Activity activity, int row, String option) {
        ListView list = activity.findViewById(R.id.lv_pdf);
        // The listener is called directly with a null view, and the same index is passed as
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pick an option", shadowOf(menu).getTitle().toString());
        // The option is looked up by label. An unknown label gives -1, and clickOnItem then fails.
        List<CharSequence> items = List.of(shadowOf(menu).getItems());
        shadowOf(menu).clickOnItem(items.indexOf(option));
        idle();
    }

    @Test
    public void listsThePdfsOfTheDownloadFolderAndOpensOne() throws IOException {
        Activity activity = dashboard();
        // The file and permission are set after the dashboard is built, so the listing comes from
        // opening My files.
        pdf(new File(downloads(), "Week 5.pdf"), 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        drawer(activity, "My files");

        ListView list = activity.findViewById(R.id.lv_pdf);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Week 5.pdf", name(list, 0));
        list.performItemClick(null, 0, 0);
        Intent reader = started(activity, ReaderBookAct.class);
        // position indexes AppUtils.pdfFiles and must name the clicked file.
        assertEquals("Week 5.pdf", AppUtils.pdfFiles.get(reader.getIntExtra("position", -1)).getName());
    }

    @Test
    public void aPdfAddedWhileTheListShowsIsListedToo() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 1);
        pdf(new File(downloads(), "Week 2.pdf"), 1);
        ListView list = myFiles(true).findViewById(R.id.lv_pdf);

        DashboardFragmentTest.added(list, "Week 3.pdf");
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aPdfPickedWithTheOpenButtonGoesToTheReader() {
        Activity activity = myFiles(true);

        activity.findViewById(R.id.menu_open).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // receiveResult answers the picker as if a file were chosen, and the reader gets its URI
        // as a string under "Select".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/plan.pdf")));
        assertEquals("content://docs/plan.pdf", started(activity, ReaderBookAct.class).getStringExtra("Select"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheFileOnlyWhenConfirmed() throws IOException {
        File week1 = pdf(new File(downloads(), "Week 1.pdf"), 1);
        Activity activity = myFiles(true);
        ListView list = activity.findViewById(R.id.lv_pdf);

        option(activity, 0, "Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure?"));
        // Cancel closes the dialog, and both the file and its row remain.
        press(confirm, "No,cancel Please!");
        assertFalse(confirm.isShowing());
        assertTrue(week1.exists());
        assertEquals(1, list.getAdapter().getCount());

        option(activity, 0, "Delete");
        confirm = ShadowDialog.getLatestDialog();
        press(confirm, "Yes,delete it!");
        assertFalse(week1.exists());
        assertEquals(0, list.getAdapter().getCount());
        // The confirm dialog is read again after the tap, since it now shows the deleted message.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Your file has been deleted!"));
    }

    @Test
    public void openWithHandsAReadableContentUriToAChooser() throws IOException {
        File week1 = pdf(new File(downloads(), "Week 1.pdf"), 1);
        Activity activity = myFiles(true);

        option(activity, 0, "Open With");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The read grant lets the receiving app open the URI without its own storage access.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.example.lessonplan.fileprovider", view.getData().getAuthority());
        // Querying through the resolver shows the provider maps the URI back to the real file,
        // with matching name and size. Try-with-resources closes the cursor.
        try (Cursor file = activity.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(week1.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(week1.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void withoutReadPermissionItAsksForItAndListsThePdfsOnceGranted() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 1);
        Activity activity = myFiles(false);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        ListView list = activity.findViewById(R.id.lv_pdf);
        // No adapter is set before the permission is granted.
        assertEquals(null, list.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow only records requests, so the result is delivered by hand after granting. The
        // page then lists the file.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Week 1.pdf", name(list, 0));
    }

    @Test
    public void aDenialIsNotAskedAgainAndThePermissionButtonAsksAndListsOnceGranted() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 1);
        Activity activity = myFiles(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        // assertSame shows a denial records no new request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // The permission button makes a fresh request, which is then granted the same way.
        activity.findViewById(R.id.menu_permision).performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Week 1.pdf", name((ListView) activity.findViewById(R.id.lv_pdf), 0));
    }
}
