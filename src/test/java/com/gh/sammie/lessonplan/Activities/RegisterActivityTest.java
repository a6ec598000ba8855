/*
 * Drives the registration screen reached from the launcher's sign-up button: field validation, a
 * successful email sign-up, a clash with an existing account, Google registration and the support
 * dialog. fill types all four fields and then presses sign up, so every step re-runs validation on
 * the whole form. The Google flow and the support dialog reuse LoginActivityTest's helpers, since
 * this screen uses the same request code and dialog.
 */
package com.gh.sammie.lessonplan.Activities;

import static com.gh.sammie.lessonplan.Activities.LoginActivityTest.*;
import static com.gh.sammie.lessonplan.Activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Base64;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    static RegisterActivity open() {
        Activity main = launch();
        click(main, R.id.signup);
        return follow(main, RegisterActivity.class);
    }

    static void fill(Activity activity, String name, String email, String password, String confirm) {
        type(activity, R.id.fullname, name);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        type(activity, R.id.cnfpassword, confirm);
        click(activity, R.id.signup);
    }

    @Test
    public void signUpIsRefusedUntilEveryFieldIsValid() {
        RegisterActivity register = open();

        fill(register, "", "", "", "");
        // Unlike login, validation reports several fields at once: with everything empty, both the
        // confirmation and the name carry errors.
        assertEquals("Please confirm your password", error(register, R.id.cnfpassword));
        assertEquals("Name can't be empty", error(register, R.id.fullname));
        fill(register, "Ab", "", "", "x");
        // Worked case: "Ab" has 2 characters, under the minimum of 3, so the name error changes
        // wording once a name is present.
        assertEquals("Name must be of at least 3 characters", error(register, R.id.fullname));
        fill(register, "Abena", "abena@mail", "", "x");
        // An address missing its domain suffix is rejected here, as it is on the login screen.
        assertEquals("Please enter a valid email", error(register, R.id.email));
        fill(register, "Abena", "abena@mail.com", "12345", "12345");
        // Five characters fall under the six-character minimum even when both password fields
        // agree.
        assertEquals("Password must be of at least 6 characters", error(register, R.id.password));
        fill(register, "Abena", "abena@mail.com", "123456", "1234567");
        // Passwords of 6 and 7 characters both pass the length rule, leaving only the mismatch.
        assertEquals("Passwords don't match !", error(register, R.id.cnfpassword));

        assertNull(ShadowDialog.getLatestDialog());
        // No failing combination reaches account creation or shows the progress dialog.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignUpWritesTheUserRecordAndOpensTheDashboard() throws Exception {
        RegisterActivity register = open();

        fill(register, "Abena Owusu", "abena@mail.com", "secret1", "secret1");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        assertEquals("Abena Owusu", user.get("name"));
        assertEquals("abena@mail.com", user.get("email"));
        // The stored password must be non-blank and must differ from what was typed, so the record
        // does not hold the typed password.
        assertFalse(((String) user.get("password")).trim().isEmpty());
        assertNotEquals("secret1", user.get("password"));
        assertNotEquals("secret1", decryptWithAZeroKey((String) user.get("password")));
        assertStarted(register, UserDashboardActivity.class);
        FirebaseAuth.getInstance().e();
        assertTrue(FirebaseAuth.getInstance().d("abena@mail.com", "secret1").isSuccessful());
    }

    /** What anyone gets from the stored password with the all-zero AES key and IV. */
    static String decryptWithAZeroKey(String stored) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
        try {
            return new String(cipher.doFinal(Base64.decode(stored, Base64.DEFAULT)), "UTF-8");
        } catch (BadPaddingException e) {
            return null;
        }
    }

    @Test
    public void aKnownEmailIsRefused() {
        signUp("abena@mail.com", "secret1");
        FirebaseAuth.getInstance().e();
        RegisterActivity register = open();

        fill(register, "Abena Owusu", "abena@mail.com", "secret2", "secret2");

        // When auth refuses the address, no user is current, nothing is written under Users and no
        // screen starts. The record is not written when account creation fails.
        assertTrue(latestDialogText().contains("Sign up failed\nThe email address is already in use"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(read("Users"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aGoogleRegistrationWritesTheUserRecordAndNoAccountShowsAnError() {
        RegisterActivity register = open();

        pickGoogleAccount(register, null);
        // A missing Google result shows the generic error and re-enables the sign-up button for
        // another try.
        assertTrue(latestDialogText().contains("Something went wrong please try again"));
        assertTrue(register.findViewById(R.id.signup).isEnabled());

        pickGoogleAccount(register, googleAccount(KOFI));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        assertEquals("Kofi Mensah", user.get("name"));
        assertEquals("https://photos.example/kofi.png", user.get("image"));
        assertEquals("googleAuth", user.get("password"));
        // Success here is checked by the register screen finishing itself.
        assertTrue(register.isFinishing());

        FirebaseAuth.getInstance().e();
        register = open();
        // A second registration without a photo stores no image, matching how the login screen
        // handles it.
        pickGoogleAccount(register, googleAccount(AMA, null));
        user = (Map<?, ?>) read("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("Ama Boateng", user.get("name"));
        assertNull(user.get("image"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void theSupportDialogOpensTheVideoGuide() {
        RegisterActivity register = open();

        support(register, DialogInterface.BUTTON_NEUTRAL);

        // Only the neutral button is exercised here, and it opens the same video guide as on the
        // login screen.
        assertEquals("https://youtube.com/playlist?list=PLAYLIST_ID",
                shadowOf(register).getNextStartedActivity().getDataString());
    }
}
