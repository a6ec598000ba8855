/*
 * Provides the shared helpers that the other activity tests import statically, and checks the
 * launcher screen itself. Every screen is reached the way a user reaches it: launch resolves the
 * real launcher Intent, click taps a view, and follow starts the activity the previous step
 * started, using the very Intent it built. Helpers that set off work drain the main looper
 * afterwards, so posted callbacks have run before the next assertion. type does not drain it
 * because setting text posts nothing the tests wait on.
 */
package com.gh.sammie.lessonplan.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app as the launcher starts it: the manifest's launcher intent. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the resolved component ties every test to the launcher entry declared in the
        // manifest, not only to MainActivity as a class.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its first screen is fully
        // shown before tests inspect it.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent assertStarted(Activity activity, Class<?> screen) {
        // Each call takes the next recorded start and removes it, so consecutive calls see
        // successive starts. With no start recorded, next is null and the next line throws a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that the last action of `from` started, with the Intent it made. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, assertStarted(from, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when no error is set, which lets tests assert that a field was left alone.
        return error == null ? null : error.toString();
    }

    /** All the texts a view tree shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also requires every ancestor to be visible, so text in hidden or gone subtrees
        // is skipped. Buttons are TextViews, so their labels appear too.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so the output follows the view
            // tree, not screen position.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String latestDialogText() {
        // Walking the dialog's decor view gives the title, message and button labels each on its
        // own line, which is why expected dialog texts join them with newlines.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The value stored at a path of the database, as plain Java objects. */
    static Object read(String path) {
        // A one-element array lets the anonymous listener hand its result back. If onDataChange
        // never runs, the method returns null.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Draining the main looper lets any callback posted there run before the array is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    static FirebaseUser signUp(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        // Tests rely on the new user being current afterwards: launching then forwards straight to
        // the dashboard.
        return auth.getCurrentUser();
    }

    @Test
    public void launcherShowsAQuoteTheVersionAndTheThreeButtons() {
        Activity activity = launch();

        String quote = ((TextView) activity.findViewById(R.id.quotetext)).getText().toString();
        // The quote is only checked for length, so any quote longer than ten characters passes.
        assertTrue(quote, quote.length() > 10);
        assertEquals("App Version - 3.8", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        assertTrue(((Button) activity.findViewById(R.id.signin)).isShown());
        assertTrue(((Button) activity.findViewById(R.id.signup)).isShown());
        assertTrue(((Button) activity.findViewById(R.id.restore_password)).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theButtonsOpenLoginRegisterAndRestore() {
        Activity activity = launch();

        // Each click starts a screen that assertStarted consumes, so the three checks never see
        // each other's starts.
        click(activity, R.id.signin);
        assertStarted(activity, LoginActivity.class);
        click(activity, R.id.signup);
        assertStarted(activity, RegisterActivity.class);
        click(activity, R.id.restore_password);
        assertStarted(activity, RestoreActivity.class);
    }

    @Test
    public void aSignedInUserGoesStraightToTheDashboard() {
        signUp("ama@school.gh", "secret1");

        Activity activity = launch();

        assertStarted(activity, UserDashboardActivity.class);
        // With a signed-in user the launcher finishes itself after starting the dashboard.
        assertTrue(activity.isFinishing());
    }
}
