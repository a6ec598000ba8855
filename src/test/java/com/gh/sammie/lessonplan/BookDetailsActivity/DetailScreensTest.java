/*
 * Table-driven: each row gives a screen class, the node its book is written under and the extra
 * its key travels in, and open builds the screen from one row. Each test loops over the rows
 * inside a single method, so shared state such as the download count and the signed-in user
 * carries from one screen to the next.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static com.gh.sammie.lessonplan.BookDetailsActivity.DetailFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.ActivityHelper;

/**
 * What each detail screen does through its own node, extra and callbacks: the paid screens built on
 * BasicSchoolTerm3BookDetail's pattern (loader, payment dialog with the MoMo notice, purchase-history
 * continuation), and every screen's sign-in gate.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Row order matters to the sales test: row i's book key is p<i>, and i downloads are expected
     * before that row runs. BulkBookDetail takes its key from BookIdBookId.
     */
    private static final Object[][] PAID = {
            {BasicSchoolTerm1BookDetail.class, "LessonNotesBasicTerm1Book", "BookId"},
            {BasicSchoolTerm2BookDetail.class, "LessonNotesBasicTerm2Book", "BookId"},
            {HighSchoolTerm1BookDetail.class, "HighSchoolTerm1Book", "BookId"},
            {HighSchoolTerm2BookDetail.class, "HighSchoolTerm2Book", "BookId"},
            {ExamDetailActivity.class, "exam_books", "BookId"},
            {TextBooksDetailFragmentActivity.class, "TextBooks", "BookId"},
            {BulkBookDetail.class, "BulkDatabase", "BookIdBookId"},
    };
    private static final Object[][] OTHERS = {
            {BasicSchoolTerm3BookDetail.class, "LessonNotesBasicTerm3Book", "BookId"},
            {HighSchoolTerm3BookDetail.class, "HighSchoolTerm3Book", "BookId"},
            {ASOLDetailFragmentActivity.class, "ASOL Contents", "BookId"},
            {FreebiesBookDetail.class, "Freebies", "BookIdFree"},
    };

    @Before
    public void setUp() {
        signedInWithStorage();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Object[] screen, String id, String price) {
        putBook((String) screen[1], id, price);
        return DetailFixture.open((Class<Activity>) screen[0], (String) screen[2], id);
    }

    @Test
    public void eachPaidScreenSellsItsBookThroughGooglePlayOrMomo() throws Exception {
        for (int i = 0; i < PAID.length; i++) {
            String name = ((Class<?>) PAID[i][0]).getSimpleName();
            String book = PAID[i][1] + "/p" + i;
            // The MoMo notice is switched on before each screen so that every one shows it when
            // MoMo is chosen.
            new ActivityHelper(RuntimeEnvironment.getApplication()).setShowMomoNotice(true);
            Activity screen = open(PAID[i], "p" + i, "15");
            assertEquals(name, "Book p" + i, text(screen, R.id.book_name));
            assertEquals(name, "₵15", text(screen, R.id.book_Price));

            click(screen, R.id.btn_download);
            choosePayment(screen, 0);
            // A Purchase for productId bookp<i> is added and b is called on the screen through
            // c2.g_2, the same Google Play step the term 3 test sees refused; it must leave Access
            // empty and the count still at i.
            BillingClientImpl.addPurchase(screen, new Purchase("{\"productId\":\"bookp" + i
                    + "\",\"purchaseState\":0,\"purchaseToken\":\"t" + i + "\"}", "c2lnbmF0dXJl"));
            ((c2.g_2) screen).b(new BillingResult(7, ""), null);
            idle();
            assertNull(name, read(book + "/Access"));
            assertEquals(name, i, downloads());

            choosePayment(screen, 1);
            // The Rave request is looked for only after the notice's positive button has been
            // pressed.
            AlertDialog notice = latestAlert();
            assertEquals(name, "Please Read !!!", shadowOf(notice).getTitle());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The requested amount must be the book's price, 15.0 from the stored "15".
            assertEquals(name, 15.0, runRave(screen, true).getDoubleExtra("amount", 0), 0);

            assertEquals(name, "allow", read(book + "/Access/" + uid));
            assertEquals(name, "Paid", history("Book p" + i).get("Item Purchased").get("status"));
            // An approved payment adds exactly one download, so after screen i the running count
            // is i + 1.
            assertEquals(name, i + 1, downloads());
        }
    }

    @Test
    public void everyScreenSendsASignedOutUserToSignIn() {
        // Signing out before the loop means every screen opens with no current user.
        FirebaseAuth.getInstance().updateCurrentUser(null);
        for (Object[][] group : new Object[][][] {PAID, OTHERS}) {
            for (Object[] type : group) {
                Activity screen = open(type, "s1", "0");
                // The gate dialog is up from the moment the screen opens, and the download clicks
                // made while it shows must not download.
                AlertDialog gate = latestAlert();
                assertEquals("Account info not found please Sign Up or login", shadowOf(gate).getTitle());
                click(screen, R.id.btn_download);
                click(screen, R.id.menu_download);
                click(screen, R.id.btn_download);

                // Confirming the gate starts MainActivity and finishes the screen.
                gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();

                assertEquals(0, downloads());
                assertEquals(MainActivity.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void offlineThePaidAndHighSchoolTerm3ScreensLoadNoBookAndDownloadDoesNothing() {
        offline();
        for (Object[] type : PAID) {
            // Offline, every paid screen opens at price 0 yet downloads nothing, since no book is
            // ever loaded.
            click(open(type, "o1", "0"), R.id.btn_download);
        }
        // OTHERS[1] is HighSchoolTerm3BookDetail, the only screen from that group checked offline
        // here.
        click(open(OTHERS[1], "o1", "0"), R.id.btn_download);
        assertEquals(0, downloads());
    }
}
