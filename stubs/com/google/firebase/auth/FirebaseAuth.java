// Stand-in for Firebase Auth's FirebaseAuth: keeps the accounts in the process; signs up, in and out and resets passwords against them.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;
    private final Application application;
    private FirebaseUser currentUser;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> usersByGoogleId = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseAuth(Application application) {
        this.application = application;
    }

    /** The auth of the running application: a new application starts with no accounts. */
    public static synchronized FirebaseAuth getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseAuth(application);
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUser(FirebaseUser user) {
        // Sets any user given and returns nothing, whereas Firebase's updateCurrentUser returns a
        // Task.
        currentUser = user;
    }

    /** Makes an account for the email and password, refused for a known email, and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        if (usersByEmail.containsKey(email)) {
            // Failures here and below are plain Exceptions carrying Firebase's message text, not
            // its typed exceptions such as FirebaseAuthUserCollisionException, and neither the
            // email's format nor the password's minimum length of six characters is checked.
            return failed(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, null, null);
        usersByEmail.put(email, user);
        passwords.put(email, password);
        updateCurrentUser(user);
        return succeeded(new AuthResult());
    }

    /**
     * signInWithCredential: signs in the Google account of the credential's ID token. A Google ID token is a JWT:
     * its claims "sub", "email", "name" and "picture" give the account. The first sign-in of an account makes its user.
     */
    public Task<AuthResult> c(AuthCredential credential) {
        String idToken = ((GoogleAuthCredential) credential).idToken;
        JSONObject claims;
        try {
            // The token's signature, audience and expiry are never checked here; Firebase verifies
            // the token on its servers.
            String[] parts = idToken.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            return failed(new Exception("The supplied auth credential is malformed or has expired."));
        }
        String googleId = claims.optString("sub");
        FirebaseUser user = usersByGoogleId.get(googleId);
        if (user == null) {
            String picture = claims.optString("picture", null);
            user = new FirebaseUser(newUid(), claims.optString("email", null), claims.optString("name", null),
                    picture == null ? null : Uri.parse(picture));
            usersByGoogleId.put(googleId, user);
        }
        updateCurrentUser(user);
        return succeeded(new AuthResult());
    }

    /** signInWithEmailAndPassword: refused for an unknown email or a wrong password. */
    public Task<AuthResult> d(String email, String password) {
        FirebaseUser user = usersByEmail.get(email);
        if (user == null) {
            return failed(new Exception(NO_USER));
        }
        if (!passwords.get(email).equals(password)) {
            return failed(new Exception("The password is invalid or the user does not have a password."));
        }
        updateCurrentUser(user);
        return succeeded(new AuthResult());
    }

    /** signOut. */
    public void e() {
        currentUser = null;
    }

    /** Refused for an unknown email. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!usersByEmail.containsKey(email)) {
            return failed(new Exception(NO_USER));
        }
        // No email is sent; success only means the email has an account.
        return succeeded(null);
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private static <T> Task<T> succeeded(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    private static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
