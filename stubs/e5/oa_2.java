// Stand-in for Firebase Auth's API client: keeps the accounts in the process and runs sign-up, sign-in and reset requests on them.
package e5;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import k7.e0_2;

public class oa_2 {
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private final FirebaseAuth auth;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> usersByGoogleId = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public oa_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    /** Runs a request. */
    public Task<AuthResult> b(lc request) {
        return request.run(this);
    }

    public Task<AuthResult> createAccount(String email, String password, e0_2 callback) {
        if (usersByEmail.containsKey(email)) {
            return failed(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, null, null);
        usersByEmail.put(email, user);
        passwords.put(email, password);
        callback.signedIn(user);
        return succeeded(new AuthResult());
    }

    public Task<AuthResult> signIn(String email, String password) {
        FirebaseUser user = usersByEmail.get(email);
        if (user == null) {
            return failed(new Exception(NO_USER));
        }
        if (!passwords.get(email).equals(password)) {
            return failed(new Exception("The password is invalid or the user does not have a password."));
        }
        auth.updateCurrentUser(user);
        return succeeded(new AuthResult());
    }

    /**
     * A Google ID token is a JWT: its claims "sub", "email", "name" and "picture" give the account.
     * The first sign-in of an account makes its user.
     */
    public Task<AuthResult> signInWithGoogle(String idToken) {
        JSONObject claims;
        try {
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
        auth.updateCurrentUser(user);
        return succeeded(new AuthResult());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!usersByEmail.containsKey(email)) {
            return failed(new Exception(NO_USER));
        }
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
