/*
 * Shows the book from HighSchoolTerm3Book with its price. Then checks that the download button
 * starts nothing while the user's Access entry reads deny, and exactly one download once it reads
 * allow.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static com.gh.sammie.lessonplan.BookDetailsActivity.DetailFixture.*;
import static org.junit.Assert.assertEquals;

import com.gh.sammie.lessonplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JHS term 3: its download controls call startDownload directly, so the check must sit behind it. */
@RunWith(RobolectricTestRunner.class)
public class HighSchoolTerm3BookDetailTest {
    private static final String NODE = "HighSchoolTerm3Book";

    @Before
    public void setUp() {
        signedInWithStorage();
        putBook(NODE, "h1", "8");
    }

    @Test
    public void showsItsBookAndDownloadsItOnlyWithAccess() {
        HighSchoolTerm3BookDetail screen = open(HighSchoolTerm3BookDetail.class, "BookId", "h1");
        assertEquals("Book h1", text(screen, R.id.book_name));
        assertEquals("₵8", text(screen, R.id.book_Price));

        // The menu and buy taps come first, the way a user reaches the button. With deny, the tap
        // must add no download and must leave myKonteen at alpha 1.
        click(screen, R.id.menu_download);
        click(screen, R.id.btn_buy);
        set(NODE + "/h1/Access/" + uid, "deny");
        click(screen, R.id.btn_download);
        assertEquals(0, downloads());
        assertEquals(1f, screen.findViewById(R.id.myKonteen).getAlpha(), 0f);

        set(NODE + "/h1/Access/" + uid, "allow");
        click(screen, R.id.btn_download);
        assertEquals(1, downloads());
    }
}
