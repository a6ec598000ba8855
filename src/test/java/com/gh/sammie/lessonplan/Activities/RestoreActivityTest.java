/*
 * Drives the password-reset screen reached from the launcher. It checks that an empty address is
 * caught before any request, that an unknown address gets a failure dialog, and that a registered
 * address gets a confirmation.
 */
package com.gh.sammie.lessonplan.Activities;

import static com.gh.sammie.lessonplan.Activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.gh.sammie.lessonplan.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RestoreActivityTest {

    static RestoreActivity open() {
        Activity main = launch();
        click(main, R.id.restore_password);
        return follow(main, RestoreActivity.class);
    }

    @Test
    public void theResetEmailGoesOnlyToAKnownAddress() {
        signUp("esi@mail.com", "secret1");
        FirebaseAuth.getInstance().e();
        RestoreActivity restore = open();

        click(restore, R.id.btn_reset_password);
        assertEquals("Enter your registered email id", error(restore, R.id.email));
        // The empty-field check happens before any request, so no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        type(restore, R.id.email, "kwame@mail.com");
        click(restore, R.id.btn_reset_password);
        assertTrue(latestDialogText().contains("Oops...\nFailed to send reset email! There is no user record"));
        // The progress bar is hidden again after a failed request, so the form can be sent again.
        assertEquals(View.GONE, restore.findViewById(R.id.progressBar).getVisibility());

        // Surrounding spaces do not stop the known address from matching, so the input is trimmed
        // before the request.
        type(restore, R.id.email, " esi@mail.com ");
        click(restore, R.id.btn_reset_password);
        assertTrue(latestDialogText().contains("Email sent\nWe have sent you instructions"));
    }

    @Test
    public void backClosesTheScreen() {
        RestoreActivity restore = open();

        click(restore, R.id.btn_back);

        // The back button finishes the screen itself.
        assertTrue(restore.isFinishing());
    }
}
