/*
 * Drives the login screen reached from the launcher's sign-in button, covering the email form,
 * Google sign-in and the support dialog. Google sign-in is simulated by catching the picker
 * request and feeding back a result Intent. That Intent carries a GoogleSignInAccount with a
 * hand-built ID token. Auth and database state are read back through MainActivityTest's helpers to
 * check what each path stored.
 */
package com.gh.sammie.lessonplan.Activities;

import static com.gh.sammie.lessonplan.Activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.gh.sammie.lessonplan.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity open() {
        Activity main = launch();
        click(main, R.id.signin);
        return follow(main, LoginActivity.class);
    }

    /** What Google's account picker hands back: an account whose ID token names the user. */
    static Intent googleAccount(String claims) {
        return googleAccount(claims, Uri.parse("https://photos.example/kofi.png"));
    }

    static Intent googleAccount(String claims, Uri photo) {
        // The token has the three dot-separated parts of a JWT. The claims JSON sits in the middle
        // part, encoded as URL-safe Base64 without line breaks, and only that part carries data
        // the tests vary.
        String token = "h." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + ".s";
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("g1", token, photo));
    }

    /** A Google account that has no profile photo. */
    static final String AMA = "{\"sub\":\"g2\",\"email\":\"ama@gmail.com\",\"name\":\"Ama Boateng\"}";

    /**
     * This claim set includes a picture, so the stored record can be checked for both the account
     * photo and the claimed picture.
     */
    static final String KOFI = "{\"sub\":\"g1\",\"email\":\"kofi@gmail.com\",\"name\":\"Kofi Mensah\","
            + "\"picture\":\"https://photos.example/k.png\"}";

    /** Clicks the Google button, checks the picker was asked for, and hands back `result`. */
    static void pickGoogleAccount(Activity activity, Intent result) {
        click(activity, R.id.signingoogle);
        assertEquals("Coming right up !", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.signingoogle).isEnabled());
        // The picker must have been started for a result with request code 2, and the result is
        // delivered back under that same request.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // Draining the main looper lets the callbacks set off by the result run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emailLoginChecksTheFieldsInOrderAndStopsAtTheFirst() {
        LoginActivity login = open();

        click(login, R.id.login);
        // Fields are checked in order: email present, email well formed, password present. Each
        // click stops at the first failure, which is why the password has no error while the email
        // is invalid.
        assertEquals("Please enter your email", error(login, R.id.email));
        type(login, R.id.email, "kofi@mail");
        click(login, R.id.login);
        assertEquals("Please enter a valid Email", error(login, R.id.email));
        assertNull(error(login, R.id.password));
        type(login, R.id.email, "kofi@mail.com");
        click(login, R.id.login);
        assertEquals("Please enter your password", error(login, R.id.password));
        // No dialog was shown for any invalid attempt, so validation runs before the progress
        // dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneOpensTheDashboard() {
        signUp("kofi@mail.com", "secret1");
        FirebaseAuth.getInstance().e();
        LoginActivity login = open();
        type(login, R.id.email, "kofi@mail.com");
        type(login, R.id.password, "secret2");

        click(login, R.id.login);
        // The failure dialog shows its title and the auth error on successive lines. The progress
        // dialog has been dismissed, so a retry is possible.
        assertTrue(latestDialogText().contains("Login Failed\nThe password is invalid"));
        assertFalse(login.progressDialog.isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        // The same screen accepts a second attempt, and success both starts the dashboard and
        // finishes the login screen.
        assertStarted(login, UserDashboardActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("kofi@mail.com", FirebaseAuth.getInstance().getCurrentUser().R());
    }

    @Test
    public void aGoogleAccountIsSignedInItsUserRecordWrittenAndTheDashboardOpened() {
        LoginActivity login = open();

        pickGoogleAccount(login, googleAccount(KOFI));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        assertEquals("Kofi Mensah", user.get("name"));
        // The record keeps two pictures: image comes from the account's photo Uri and url from the
        // token's picture claim, so here they differ. password holds the fixed marker googleAuth
        // instead of a typed password.
        assertEquals("https://photos.example/kofi.png", user.get("image"));
        assertEquals("https://photos.example/k.png", user.get("url"));
        assertEquals("googleAuth", user.get("password"));
        assertStarted(login, UserDashboardActivity.class);
    }

    @Test
    public void aGoogleAccountWithoutAPhotoIsSavedWithoutOne() {
        LoginActivity login = open();

        // With no photo Uri and no picture claim, image and url are both absent from the stored
        // record rather than stored as empty strings.
        pickGoogleAccount(login, googleAccount(AMA, null));

        Map<?, ?> user = (Map<?, ?>) read("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("Ama Boateng", user.get("name"));
        assertNull(user.get("image"));
        assertNull(user.get("url"));
        assertStarted(login, UserDashboardActivity.class);
    }

    @Test
    public void noGoogleAccountOrARefusedOneShowsAnErrorAndReenablesTheButtons() {
        LoginActivity login = open();

        // A null result Intent gives the generic error and re-enables both buttons.
        pickGoogleAccount(login, null);
        assertTrue(latestDialogText().contains("Something went wrong please try again"));
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertTrue(login.findViewById(R.id.signingoogle).isEnabled());

        // Claims that are not JSON make sign-in fail after the picker returns: no user is current,
        // nothing is written under Users, the screen stays open and the Google button works again.
        pickGoogleAccount(login, googleAccount("not json"));
        assertTrue(latestDialogText().contains("Hit a road block\nCouldn't Sign In"));
        assertTrue(login.findViewById(R.id.signingoogle).isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(read("Users"));
        assertFalse(login.isFinishing());
    }

    /** Opens the support dialog, checks it, and presses one of its buttons. */
    static void support(Activity activity, int button) {
        // The dialog is not cancelable, so one of its three buttons is the only way out, and each
        // one must dismiss it.
        click(activity, R.id.conditions);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Support !!!", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSupportDialogOpensWhatsAppOrItsStorePageAndTheVideoGuide() {
        LoginActivity login = open();

        // When the chat app's package is not installed, the positive button shows a toast and
        // opens that package's store page instead.
        support(login, DialogInterface.BUTTON_POSITIVE);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", shadowOf(login).getNextStartedActivity().getDataString());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package with that name is enough for the positive button to target it
        // directly with a chat Intent.
        shadowOf(login.getPackageManager()).installPackage(whatsApp);
        support(login, DialogInterface.BUTTON_POSITIVE);
        Intent chat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=+233200000001&"));

        support(login, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://youtube.com/playlist?list=PLAYLIST_ID",
                shadowOf(login).getNextStartedActivity().getDataString());

        support(login, DialogInterface.BUTTON_NEGATIVE);
        // The negative button only closes the dialog and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
