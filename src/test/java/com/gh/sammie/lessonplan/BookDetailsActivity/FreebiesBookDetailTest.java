/*
 * Checks the free-book detail screen for a signed-in user with storage. It shows the book stored
 * under Freebies and downloads it into the Lesson Plans folder with a history entry. It starts no
 * download when a file of that name already exists, and it closes when the BookIdFree extra is
 * missing.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static com.gh.sammie.lessonplan.BookDetailsActivity.DetailFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.gh.sammie.lessonplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Free books: node Freebies, extra BookIdFree, no purchase check. */
@RunWith(RobolectricTestRunner.class)
public class FreebiesBookDetailTest {

    @Before
    public void setUp() {
        signedInWithStorage();
        // The third value is the price. It is "0" here, while the term 3 book is put with "8" and
        // shown as ₵8.
        putBook("Freebies", "f1", "0");
    }

    @Test
    public void showsItsBookAndDownloadsItIntoLessonPlans() {
        FreebiesBookDetail screen = open(FreebiesBookDetail.class, "BookIdFree", "f1");
        assertEquals("Book f1", text(screen, R.id.book_name));
        assertEquals("Description: About f1", text(screen, R.id.book_description));

        click(screen, R.id.btn_download);

        assertEquals(1, downloads());
        // The saved file is named after the book, so "Book f1" is saved as "Book f1.pdf".
        assertTrue(screen.tempFile.getPath().endsWith("/Download/Lesson Plans/Book f1.pdf"));
        assertEquals("", history("Book f1").get("you downloaded this file").get("status"));
    }

    @Test
    public void aFileAlreadyThereIsNotDownloadedAgain() throws Exception {
        FreebiesBookDetail screen = open(FreebiesBookDetail.class, "BookIdFree", "f1");
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/Lesson Plans");
        // mkdirs returns false when the folder already exists, so this line needs a fresh storage
        // directory in each test.
        assertTrue(folder.mkdirs() && new File(folder, "Book f1.pdf").createNewFile());
        click(screen, R.id.btn_download);

        assertEquals(0, downloads());
        assertTrue(history("Book f1").isEmpty());
    }

    @Test
    public void openedWithoutABookIdItCloses() {
        FreebiesBookDetail screen = open(FreebiesBookDetail.class, "OtherExtra", "f1");

        assertTrue(screen.isFinishing());
    }
}
