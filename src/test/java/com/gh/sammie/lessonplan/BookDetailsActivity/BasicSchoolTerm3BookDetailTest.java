/*
 * Tests the term 3 Basic School screen, the pattern the other paid screens follow, against books
 * under its node. It covers showing the book's fields, downloading a free book, the buy panel for
 * an unpaid one, the three ways a paid book is unlocked (the user's Access entry, a local flag, an
 * approved MoMo payment through Rave) and a Google Play purchase that is refused.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static com.gh.sammie.lessonplan.BookDetailsActivity.DetailFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.gh.sammie.lessonplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The model paid screen: Basic School term 3 books, node LessonNotesBasicTerm3Book, extra BookId. */
@RunWith(RobolectricTestRunner.class)
public class BasicSchoolTerm3BookDetailTest {
    private static final String NODE = "LessonNotesBasicTerm3Book";

    @Before
    public void setUp() {
        signedInWithStorage();
    }

    private BasicSchoolTerm3BookDetail open(String id, String price) {
        putBook(NODE, id, price);
        return DetailFixture.open(BasicSchoolTerm3BookDetail.class, "BookId", id);
    }

    @Test
    public void showsTheBookOfItsNode() {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");

        assertEquals("Book b1", text(screen, R.id.book_name));
        assertEquals("₵12", text(screen, R.id.book_Price));
        assertEquals("Description: About b1", text(screen, R.id.book_description));
    }

    @Test
    public void aFreeBookDownloadsAndIsRecordedInTheHistory() {
        BasicSchoolTerm3BookDetail screen = open("b1", "0");

        click(screen, R.id.btn_download);

        assertEquals(1, downloads());
        // The file lands under Download/Lesson Plans, named after the book's name plus .pdf.
        assertTrue(screen.downloadFile.getPath().endsWith("/Download/Lesson Plans/Book b1.pdf"));
        Map<String, Object> record = history("Book b1").get("you downloaded this file");
        assertEquals("0", record.get("price"));
        // A free download records price 0 and an empty status, while a purchase records status
        // Paid.
        assertEquals("", record.get("status"));
        assertEquals("ann@example.com", record.get("email"));
    }

    @Test
    public void anUnpaidBookShowsTheBuyPanelAndDownloadsNothing() {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");
        View panel = screen.findViewById(R.id.myKonteen);
        // The buy panel starts out transparent, alpha 0, and the unpaid download raises it to 1.
        assertEquals(0f, panel.getAlpha(), 0f);

        click(screen, R.id.btn_download);
        assertEquals(1f, panel.getAlpha(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_buy).getVisibility());

        set(NODE + "/b1/Access/" + uid, "deny");
        set(NODE + "/b1/Access/someoneElse", "allow");
        set(NODE + "/b1/price", "0.0");
        // None of these lets the menu button download: deny for this user, allow for someone else,
        // and a price rewritten to 0.0 after the book has loaded.
        click(screen, R.id.menu_download);

        assertEquals(0, downloads());
        assertTrue(history("Book b1").isEmpty());
    }

    @Test
    public void accessAllowedForTheUserDownloads() {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");
        set(NODE + "/b1/Access/" + uid, "allow");

        click(screen, R.id.menu_download);

        assertEquals(1, downloads());
    }

    @Test
    public void theLocalPaidFlagDownloads() {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");
        // A true flag in the MyPref preferences, keyed by the book's name, counts as paid without
        // any Access entry.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putBoolean("Book b1", true).commit();

        click(screen, R.id.btn_download);

        assertEquals(1, downloads());
    }

    @Test
    public void googlePlayEndsUnpaidAndAnUnverifiedPurchaseIsRefused() throws Exception {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");
        click(screen, R.id.btn_download);

        // Item 0 of the payment dialog is Google Play; with no purchase made, that flow ends with
        // the cancelled toast.
        choosePayment(screen, 0);
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast());

        // A purchase for productId bookb1 is added and b is called on the screen with that result;
        // the screen reports Invalid Purchase, writes no Access entry and downloads nothing.
        BillingClientImpl.addPurchase(screen, new Purchase(
                "{\"productId\":\"bookb1\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}", "c2lnbmF0dXJl"));
        screen.b(new BillingResult(7, "Item already owned"), null);
        idle();

        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertNull(read(NODE + "/b1/Access"));
        assertEquals(0, downloads());
    }

    @Test
    public void momoCancelledGrantsNothingAndPaidGrantsRecordsAndDownloads() {
        BasicSchoolTerm3BookDetail screen = open("b1", "12");
        click(screen, R.id.btn_download);

        choosePayment(screen, 1);
        // Item 1 is MoMo through Rave; a declined run still shows the amount the app asked for,
        // 12.0 from the stored price "12", and grants nothing.
        Intent request = runRave(screen, false);
        assertEquals(12.0, request.getDoubleExtra("amount", 0), 0);
        assertNull(read(NODE + "/b1/Access"));
        assertTrue(history("Book b1").isEmpty());

        choosePayment(screen, 1);
        // An approved run writes allow for this user, adds an Item Purchased record with status
        // Paid and the price as stored, and starts the download.
        runRave(screen, true);

        assertEquals("allow", read(NODE + "/b1/Access/" + uid));
        Map<String, Map<String, Object>> history = history("Book b1");
        assertEquals("Paid", history.get("Item Purchased").get("status"));
        assertEquals("12", history.get("Item Purchased").get("price"));
        assertEquals(1, downloads());
    }

    @Test
    public void offlineTheBookNeverLoadsAndDownloadDoesNothing() {
        // Offline the book is never fetched, so the download button has no file to fetch even at
        // price 0.
        offline();
        BasicSchoolTerm3BookDetail screen = open("b1", "0");

        click(screen, R.id.btn_download);

        assertEquals(0, downloads());
    }
}
