/*
 * Tests the ASOL contents screen against a book written under its node: showing its fields,
 * downloading a free one from the menu, and refusing or allowing a paid one by the signed-in
 * user's Access entry. Each test signs in a fresh user first, and every fixture step idles the
 * main looper before the next assertion.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static com.gh.sammie.lessonplan.BookDetailsActivity.DetailFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gh.sammie.lessonplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ASOL/TSOL contents: node "ASOL Contents", extra BookId; no payment of its own, only the Access check. */
@RunWith(RobolectricTestRunner.class)
public class ASOLDetailFragmentActivityTest {
    private static final String NODE = "ASOL Contents";

    @Before
    public void setUp() {
        signedInWithStorage();
    }

    /**
     * The book is written before the screen opens, so it is there when the screen asks for it on
     * opening.
     */
    private ASOLDetailFragmentActivity open(String id, String price) {
        putBook(NODE, id, price);
        return DetailFixture.open(ASOLDetailFragmentActivity.class, "BookId", id);
    }

    @Test
    public void showsItsBookAndTheMenuButtonDownloadsAFreeOne() {
        ASOLDetailFragmentActivity screen = open("a1", "0");
        assertEquals("Book a1", text(screen, R.id.book_name));
        assertEquals("₵0", text(screen, R.id.book_Price));
        assertEquals("Description: About a1", text(screen, R.id.book_description));

        click(screen, R.id.menu_download);

        assertEquals(1, downloads());
        assertEquals("ann@example.com", history("Book a1").get("you downloaded this file").get("email"));
    }

    @Test
    public void aPaidBookWithoutAccessIsRefused() {
        ASOLDetailFragmentActivity screen = open("a1", "5");

        click(screen, R.id.btn_download);
        // An alpha of 1 means the refused download has shown the buy panel.
        assertEquals(1f, screen.findViewById(R.id.myKonteen).getAlpha(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_buy).getVisibility());
        click(screen, R.id.btn_buy);

        set(NODE + "/a1/Access/" + uid, "deny");
        set(NODE + "/a1/Access/someoneElse", "allow");
        // Only the signed-in user's own Access entry counts: deny for uid with allow for another
        // user still fails.
        click(screen, R.id.btn_download);

        assertEquals("Failed !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads());
        // A refused download leaves no history record for the book.
        assertTrue(history("Book a1").isEmpty());
    }

    @Test
    public void accessAllowedForTheUserDownloads() {
        ASOLDetailFragmentActivity screen = open("a1", "5");
        set(NODE + "/a1/Access/" + uid, "allow");

        click(screen, R.id.btn_download);

        assertEquals(1, downloads());
    }

    @Test
    public void offlineTheBookNeverLoadsAndBuyingDownloadsNothing() {
        // With no network the book is never asked for, so even a free one gives buy nothing to
        // download.
        offline();
        ASOLDetailFragmentActivity screen = open("a1", "0");

        click(screen, R.id.btn_buy);

        assertEquals(0, downloads());
    }
}
