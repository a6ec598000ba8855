/*
 * Shared static helpers for the detail-screen tests, all driven on Robolectric's main looper. A
 * test calls signedInWithStorage first, which fills uid; putBook and set write to the Firebase
 * database, open builds a screen from an Intent, click and choosePayment act on it, and runRave
 * completes a payment the screen started. Every write or action ends with idle so that listeners
 * and posted work finish first, and read, history and downloads then inspect the outcome.
 */
package com.gh.sammie.lessonplan.BookDetailsActivity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.flutterwave.raveandroid.RavePayActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Set-up the detail-screen tests share: a signed-in user, a book in a node, the screen opened as a list opens it. */
final class DetailFixture {
    /** The signed-in user's id. */
    static String uid;

    private DetailFixture() {
    }

    /**
     * Mounts external storage and grants the write permission so downloads can be requested, then
     * creates a user; uid is read right after the create call, so this relies on that call having
     * signed the user in by the time it returns.
     */
    static void signedInWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ann@example.com", "secret1");
        uid = auth.getCurrentUser().getUid();
    }

    /** No connection: the screens open without asking for their book. */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs everything queued on the main looper; without it, database callbacks and click
        // results would not yet have happened when a test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Book <id> at node/<id>, as the admin writes it; its file sits at a local address nothing serves. */
    static void putBook(String node, String id, String price) {
        Map<String, Object> book = new HashMap<>();
        book.put("name", "Book " + id);
        book.put("price", price);
        book.put("description", "About " + id);
        book.put("image", "");
        book.put("url", "http://127.0.0.1:9/" + id + ".pdf");
        // setValue replaces whatever sits at node/id, so calling this again rewrites the book.
        FirebaseDatabase.getInstance().getReference(node).child(id).setValue(book);
        idle();
    }

    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The Intent a list item click makes: the screen with the book's key under the list's extra. */
    static <T extends Activity> T open(Class<T> screen, String extra, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
        // setup() runs create, start and resume, and the idle after it lets the screen's database
        // listeners deliver the book.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int downloads() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The count covers every request made since the test began, so it keeps growing across
        // screens opened within one test.
        return shadowOf(manager).getRequestCount();
    }

    static Object read(String path) {
        // A one-element array lets the anonymous listener hand back its value; the value stays
        // null if nothing exists at the path or no callback ran before the idle, and the listener
        // is never removed.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** The records History/<uid> holds for a book, by their "actionPerformed". */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> history(String bookName) {
        Map<String, Map<String, Object>> byAction = new HashMap<>();
        Object records = read("History/" + uid);
        if (records != null) {
            // Each record is matched by its id field, which holds the book's name; two records
            // with the same actionPerformed collapse to whichever one the HashMap iteration
            // reaches last.
            for (Object record : ((Map<String, Object>) records).values()) {
                Map<String, Object> fields = (Map<String, Object>) record;
                if (bookName.equals(fields.get("id"))) {
                    byAction.put((String) fields.get("actionPerformed"), fields);
                }
            }
        }
        return byAction;
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks an item of the payment-option dialog the buy button opens. */
    static void choosePayment(Activity screen, int item) {
        click(screen, com.gh.sammie.lessonplan.R.id.btn_buy);
        shadowOf(latestAlert()).clickOnItem(item);
        idle();
    }

    /** The Rave screen the app started runs (the payer approves or not) and hands its result back. */
    static Intent runRave(Activity screen, boolean approve) {
        // Takes, and so removes, the next activity the screen started for a result, which has to
        // be the Rave request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (approve) {
            RavePayActivity.approveNextPayment();
        }
        Activity rave = Robolectric.buildActivity(RavePayActivity.class, request).setup().get();
        // Hands the Rave activity's result code and data back to the screen as the result of that
        // request.
        shadowOf(screen).receiveResult(request, shadowOf(rave).getResultCode(), shadowOf(rave).getResultIntent());
        idle();
        return request;
    }
}
