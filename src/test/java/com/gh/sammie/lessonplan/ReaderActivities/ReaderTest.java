/*
 * Opens the PDF reader screens under Robolectric with PDFs written by the pdf helper. Each check
 * reads the title: the file name without its extension, then " Page: ", the current page and the
 * page count. read builds a screen through setup and runs pending work, and swipeUp turns the page
 * with a drag. The cases are a file picked from the dashboard list, a Uri in the Select extra,
 * VIEW and SEND intents, intents with no PDF, and files that fail to load.
 */
package com.gh.sammie.lessonplan.ReaderActivities;

import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.dashboard;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.idle;
import static com.gh.sammie.lessonplan.Fragment.CategoryFragmentsTest.started;
import static com.gh.sammie.lessonplan.Fragment.DashboardFragmentTest.downloads;
import static com.gh.sammie.lessonplan.Fragment.DashboardFragmentTest.pdf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.gh.sammie.lessonplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import storage.PreferenceStore;
import utils.AppUtils;

/** The readers: a downloaded PDF opened from the list, a PDF another app sends, and files they can't read. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void freshLists() {
        // pdfFiles and PreferenceStore.instance are static and outlive a single test, so both are
        // reset to keep one test's files and stored state out of the next.
        AppUtils.pdfFiles.clear();
        PreferenceStore.instance = null;
    }

    static <T extends Activity> ActivityController<T> read(Class<T> reader, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(reader, intent).setup();
        idle();
        return controller;
    }

    /** A finger swipes up over the document: the next page. */
    static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y 400 and up at y 100 a hundred milliseconds later, at the same x, make a
        // 300-pixel upward drag. Idling then lets the page change reach the title.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    @Test
    public void aDownloadedPdfTappedInTheListOpensWithItsPageCountAndRemembersThePage() throws IOException {
        pdf(new File(downloads(), "Week 1.pdf"), 3);
        Activity dashboard = dashboard();
        ((ListView) dashboard.findViewById(R.id.lv_pdf)).performItemClick(null, 0, 0);
        // The intent the list click started is reused for both openings, so the second screen gets
        // exactly what the first got.
        Intent open = started(dashboard, ReaderBookAct.class);

        ActivityController<ReaderBookAct> first = read(ReaderBookAct.class, open);
        // A three-page file named "Week 1.pdf" gives "Week 1 Page: 1 / 3": the extension is
        // dropped and pages are counted from 1.
        assertEquals("Week 1 Page: 1 / 3", first.get().getTitle().toString());
        swipeUp(first.get().findViewById(R.id.pdf_view));
        assertEquals("Week 1 Page: 2 / 3", first.get().getTitle().toString());
        // Back, then a full teardown to destroy; reopening with the same intent must land on page
        // 2, the page that was left.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ReaderBookAct again = read(ReaderBookAct.class, open).get();
        assertEquals("Week 1 Page: 2 / 3", again.getTitle().toString());
    }

    @Test
    public void aPdfPickedInMyFilesOpensByItsUriAndRemembersThePage() throws IOException {
        File plan = pdf(new File(downloads(), "plan.pdf"), 2);
        Uri picked = FileProvider.a(RuntimeEnvironment.getApplication(), "com.example.lessonplan.fileprovider").b(plan);
        // The picked file travels as the string form of its Uri in the Select extra rather than as
        // a list position.
        Intent open = new Intent().putExtra("Select", picked.toString());

        ActivityController<ReaderBookAct> first = read(ReaderBookAct.class, open);
        assertEquals("plan Page: 1 / 2", first.get().getTitle().toString());
        swipeUp(first.get().findViewById(R.id.pdf_view));
        first.pause().stop().destroy();

        assertEquals("plan Page: 2 / 2", read(ReaderBookAct.class, open).get().getTitle().toString());
    }

    @Test
    public void aPdfSentWithViewOrSendOpensInTheExplorerReader() throws IOException {
        Uri plan = Uri.fromFile(pdf(new File(downloads(), "plan.pdf"), 2));

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(plan, "application/pdf");
        // The package manager resolves a VIEW of an application/pdf Uri to the explorer reader, so
        // the manifest's filter is what brings PDFs from other apps there.
        assertEquals(FromExplorerReaderActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity viewed = read(FromExplorerReaderActivity.class, view).get();
        assertEquals("plan Page: 1 / 2", viewed.getTitle().toString());
        swipeUp(viewed.findViewById(R.id.pdf_view));
        assertEquals("plan Page: 2 / 2", viewed.getTitle().toString());

        // A SEND carries the file as EXTRA_STREAM instead of intent data and still opens at page
        // 1.
        Activity sent = read(FromExplorerReaderActivity.class, new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, plan)).get();
        assertEquals("plan Page: 1 / 2", sent.getTitle().toString());
    }

    @Test
    public void anIntentWithNoPdfTypeOpensTheExplorerReaderWithNothingLoaded() {
        Activity plain = read(FromExplorerReaderActivity.class, new Intent()).get();
        Activity untyped = read(FromExplorerReaderActivity.class,
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse("content://docs/plan.pdf"))).get();
        // Neither an empty intent nor a VIEW without a type may close the screen, even though both
        // leave it with no PDF.
        assertFalse(plain.isFinishing() || untyped.isFinishing());
    }

    @Test
    public void aFileThatIsNoPdfOrIsGoneShowsTheLoadError() throws IOException {
        File text = new File(downloads(), "notes.pdf");
        text.getParentFile().mkdirs();
        // Text bytes under a .pdf name pass the name check but can't be parsed as a document, and
        // that must end in the error toast.
        Files.write(text.toPath(), "just some text".getBytes());
        read(FromExplorerReaderActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(text), "application/pdf"));
        assertEquals(" Cannot load page due to error ", ShadowToast.getTextOfLatestToast());

        // Cleared so the second check can't be satisfied by the toast from the first.
        ShadowToast.reset();
        // A list entry for a file that was never written, opened by position 0, must fail the same
        // way.
        AppUtils.pdfFiles.add(new File(downloads(), "deleted.pdf"));
        read(ReaderBookAct.class, new Intent().putExtra("position", 0));
        assertEquals(" Cannot load page due to error ", ShadowToast.getTextOfLatestToast());
    }
}
