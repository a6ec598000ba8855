/*
 * Signs a user in with email and password through Firebase Auth, or with a Google account whose ID
 * token is exchanged for a Firebase credential. onCreate builds Google sign-in options from the
 * library defaults plus the app's web client id, then looks up the views and installs the click
 * handlers. The Google button starts the sign-in intent with request code 2; onActivityResult
 * reads that result and hands the account to firebaseAuthWithGoogle. A successful Google sign-in
 * writes a user record under Users/<uid> in the Realtime Database. Both sign-in buttons are
 * disabled while the Google flow runs and are re-enabled on each failure path here.
 */
package com.gh.sammie.lessonplan.Activities;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.Fragment.DialogDismissListener;
import com.gh.sammie.lessonplan.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LoginActivity extends AppCompatActivity {
    public FirebaseAuth auth;
    public GoogleSignInClient googleSignInClient;
    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public Button signInGoogleButton;
    public AlertDialog supportDialog;
    public ProgressDialog progressDialog;
    /**
     * Set from the Google account before the asynchronous Firebase call, and read again inside its
     * completion callback, so it must be assigned first.
     */
    public Uri photoUri;
    /**
     * Points at Users/<uid> once a Google sign-in succeeds; null until then.
     */
    public DatabaseReference userDocument;

    /**
     * Static variant that takes the activity explicitly and shows a warning-style dialog; the
     * message is also logged under the tag "JORDAN".
     */
    public static void showAlertDialog(LoginActivity context, String s, String err) {
        Log.d("JORDAN", "ResponseDialogPaymentSweetDialog: " + err);
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(s)
                .setContentText(err)
                .show();
    }

    /**
     * Toggles both sign-in buttons together, so a second tap cannot start another flow while one
     * is running.
     */
    public final void setSignInButtonsEnabled(boolean status) {
        loginButton.setEnabled(status);
        signInGoogleButton.setEnabled(status);
    }

    /**
     * Exchanges a Google account for a Firebase sign-in; on completion either writes the user
     * record or restores the buttons and shows an error.
     */
    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        photoUri = acct.m;
        Log.d("GoogleActivity", "firebaseAuthWithGoogle:" + acct.i);
        // Only the Google ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.c(credential)
                .b(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            String uid = auth.getCurrentUser().Q();
                            String imageUrl = Objects.toString(auth.getCurrentUser().T(), null);
                            // The database key is the Firebase uid read at completion time, so
                            // every Google user gets a separate record under "Users".
                            String Uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            // On success a record is written under "Users". An account without a
                            // photo gets no image or url in it.
                            userDocument = FirebaseDatabase.getInstance().getReference().child("Users").child(Uid);
                            Map<String, Object> userData = RecordMapFactory.create("name", uid);
                            userData.put("image", Objects.toString(photoUri, null));
                            userData.put("url", imageUrl);
                            userData.put("password", "googleAuth");
                            userDocument.setValue(userData).addOnCompleteListener(new UserSaveListener(LoginActivity.this));
                        } else {
                            // Same effect as setSignInButtonsEnabled(true), so the user can retry
                            // after a failed credential exchange.
                            loginButton.setEnabled(true);
                            signInGoogleButton.setEnabled(true);
                            showErrorDialog("Hit a road block", "Couldn't Sign In please try again ");
                        }
                    }
                });
    }

    /**
     * Error-style counterpart of showAlertDialog, bound to this activity, logging under the same
     * tag.
     */
    public final void showErrorDialog(String title, String text) {
        Log.d("JORDAN", "ResponseDialogPaymentSweetDialog: " + text);
        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2 is the request code passed to startActivityForResult by the Google button; results
        // with other codes are ignored here.
        if (requestCode == 2) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // If reading the account from the result intent throws ApiException, control skips
                // the Firebase step and falls to the catch block.
                GoogleSignInAccount account = task.n(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // The buttons were disabled when the flow started, so they must be re-enabled here
                // or the screen stays locked.
                setSignInButtonsEnabled(true);
                // Google Sign In failed, update UI appropriately
                Log.d("GoogleActivity", "onActivityResult: " + e.getMessage());
                showErrorDialog("\uD83E\uDD37\u200D\u2642\uFE0FOops\uD83E\uDD37\u200D\u2642", "Something went wrong please try again");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        TextView toptext = findViewById(R.id.toptext);
        auth = FirebaseAuth.getInstance();

        // Sign-in options built from the defaults, requesting an ID token for the web client
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Throws NullPointerException with the message "null reference" if the library default is
        // missing.
        Objects.requireNonNull(defaultOptions, "null reference");
        // A new HashSet copy is edited below, leaving the shared default options unchanged.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.i);
        boolean forceCodeForRefreshToken = defaultOptions.l;
        boolean serverAuthCodeRequested = defaultOptions.m;
        String serverClientId = defaultOptions.n;
        Account account = defaultOptions.j;
        String hostedDomain = defaultOptions.o;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.S(defaultOptions.p);
        String logSessionId = defaultOptions.q;
        String webClientId = getString(R.string.default_web_client_id);
        // Fails fast if the app's default_web_client_id string is empty.
        Preconditions.checkNotEmpty(webClientId);
        // A default that already names a different server client id is rejected rather than
        // silently replaced.
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId),
                "two different server client ids provided");
        // This scope is always added first; the redundant-scope removal below runs afterwards, so
        // it sees the full set.
        scopes.add(GoogleSignInOptions.t);
        if (scopes.contains(GoogleSignInOptions.w)) {
            Scope redundantScope = GoogleSignInOptions.v;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        // This scope is added when no preset account exists or when any scope is present.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.u);
        }
        // Rebuilds the options from the copied default values, with the adjusted scope list and
        // the web client id in place of the default server client id.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                forceCodeForRefreshToken, serverAuthCodeRequested, webClientId, hostedDomain, extensions, logSessionId);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);
        signInGoogleButton = findViewById(R.id.signingoogle);
        googleSignInClient = new GoogleSignInClient(this, gso);
        TextView conditions = findViewById(R.id.conditions);
        // Builds a support dialog with three labelled actions. "Contact Admin on WhatsApp" and
        // "Watch Video Guide" each get a SupportOptionListener that differs only in its 0 or 1
        // argument. "Close" uses the shared DialogDismissListener.DISMISS_LISTENER.
        conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                AlertController.AlertParams params = builder.a;
                params.d = "Login Support !!!";
                params.m = false;
                String title = "Contact Admin on WhatsApp";
                params.g = title;
                SupportOptionListener mBehaviour = new SupportOptionListener(LoginActivity.this, 0);
                params.h = mBehaviour;
                String text = "Close";
                params.i = text;
                DialogDismissListener mBehaviour1 = DialogDismissListener.DISMISS_LISTENER;
                params.j = mBehaviour1;
                String anotherTitle = "Watch Video Guide";
                params.k = anotherTitle;
                SupportOptionListener mBehaviour2 = new SupportOptionListener(LoginActivity.this, 1);
                params.l = mBehaviour2;
                supportDialog = builder.create();
                supportDialog.show();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();

                final String password = passwordField.getText().toString();

                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time.
                if (TextUtils.isEmpty(email)) {
                    emailField.setError("Please enter your email");
                    return;
                }
                if (!email.contains("@") || !email.contains(".")) {
                    emailField.setError("Please enter a valid Email");
                    return;
                }

                // The password is only checked for being non-empty; no length rule applies here.
                if (TextUtils.isEmpty(password)) {
                    passwordField.setError("Please enter your password");
                    return;
                }

                // Cannot be cancelled by back or by an outside touch, so the user waits for the
                // sign-in result; it is kept in a field so other code can reach it.
                progressDialog = new ProgressDialog(LoginActivity.this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Please wait...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // The result of the email sign-in is handled by EmailSignInListener, which
                // receives this activity.
                auth.d(email, password)
                        .b(LoginActivity.this, new EmailSignInListener(LoginActivity.this));
            }
        });

        signInGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LoginActivity.this, "Coming right up !", Toast.LENGTH_LONG).show();
                // Disabled before launching, and re-enabled only on the failure paths in
                // onActivityResult and firebaseAuthWithGoogle.
                setSignInButtonsEnabled(false);
                Intent signInIntent = googleSignInClient.c();
                startActivityForResult(signInIntent, 2);
            }
        });
    }
}
