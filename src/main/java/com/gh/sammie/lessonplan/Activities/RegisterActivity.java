/*
 * Registers a user either with email and password through Firebase Auth or with a Google account,
 * and offers support options from a dialog. onCreate builds Google sign-in options from the
 * library defaults plus the app's web client id, then wires the support text, the sign-up button
 * and the Google button. Sign-up reads the form, derives an encoded value from the password,
 * validates, and creates the Firebase user, handing the form data to SignUpCompleteListener. The
 * Google path starts a sign-in activity with request code 2; onActivityResult passes the returned
 * account to updateUserProfile, which signs in to Firebase and writes a record under Users/<uid>.
 */
package com.gh.sammie.lessonplan.Activities;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import utils.AppUtils;

import com.gh.sammie.lessonplan.Fragment.DialogDismissListener;
import com.gh.sammie.lessonplan.R;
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


import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RegisterActivity extends AppCompatActivity {
    public EditText fullNameField, emailField, passwordField, confirmPasswordField;
    public Button signUpButton, googleSignInButton;
    public ProgressDialog progressDialog;
    public FirebaseAuth firebaseAuth;
    /**
     * Holds the most recently built support dialog; each tap on the support text replaces it.
     */
    public androidx.appcompat.app.AlertDialog supportDialog;
    /**
     * Assigned only after a successful Google sign-in, pointing at Users/<uid> of the signed-in
     * user.
     */
    public DatabaseReference userDatabaseReference;
    public GoogleSignInClient googleSignInClient;
    /**
     * Kept on the activity so the asynchronous completion callback in updateUserProfile can still
     * read the account's photo URI.
     */
    public Uri imageUri;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registry);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices get only the
        // white status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));


        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();

        // Configure sign-in on top of the default sign-in options and request
        // an ID token for the web client id.
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Fails immediately if the default options are missing, before any of their fields are
        // read.
        Objects.requireNonNull(defaultOptions, "null reference");
        // The scopes go into a new HashSet, so the adds and removes below leave DEFAULT_SIGN_IN's
        // own scope collection untouched.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.i);
        boolean defaultFlag = defaultOptions.l;
        boolean defaultSecondFlag = defaultOptions.m;
        String existingServerClientId = defaultOptions.n;
        Account account = defaultOptions.j;
        String defaultText = defaultOptions.o;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.S(defaultOptions.p);
        String defaultSecondText = defaultOptions.q;
        String webClientId = getString(R.string.default_web_client_id);
        Preconditions.checkNotEmpty(webClientId);
        // A server client id already present in the defaults must equal the web client id from
        // resources; a different one makes this check throw.
        Preconditions.checkArgument(existingServerClientId == null || existingServerClientId.equals(webClientId),
                "two different server client ids provided");
        // The scope set is adjusted in a fixed order: one scope is always added, another is
        // dropped only when a third is present, and a last one is added when there is no account
        // or the set is non-empty.
        scopes.add(GoogleSignInOptions.t);
        if (scopes.contains(GoogleSignInOptions.w)) {
            Scope removableScope = GoogleSignInOptions.v;
            if (scopes.contains(removableScope)) {
                scopes.remove(removableScope);
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.u);
        }
        // Everything except the adjusted scope list and the web client id is carried over
        // unchanged from the defaults read above.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, defaultFlag,
                defaultSecondFlag, webClientId, defaultText, extensions, defaultSecondText);

        googleSignInButton = (Button) findViewById(R.id.signingoogle);
        // Build the sign-in client with the options specified by gso.
        googleSignInClient = new GoogleSignInClient(this, gso);

        fullNameField = (EditText) findViewById(R.id.fullname);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        confirmPasswordField = (EditText) findViewById(R.id.cnfpassword);
        signUpButton = (Button) findViewById(R.id.signup);
        TextView titleText = (TextView) findViewById(R.id.toptext);
        TextView supportView = (TextView) findViewById(R.id.conditions);

        // Each tap builds a fresh support dialog whose options are paired with their handlers:
        // SupportOptionListener index 0 goes with the WhatsApp label, index 1 with the video
        // guide, and the shared DialogDismissListener with Close.
        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RegisterActivity.this);
                AlertController.AlertParams mAlert = builder.a;
                mAlert.d = "Login Support !!!";
                mAlert.m = false;
                SupportOptionListener listener = new SupportOptionListener(RegisterActivity.this, 0);
                mAlert.g = "Contact Admin on WhatsApp";
                mAlert.h = listener;
                DialogDismissListener buttonListenerClose = DialogDismissListener.DISMISS_LISTENER;
                mAlert.i = "Close";
                mAlert.j = buttonListenerClose;
                SupportOptionListener videoGuideListener = new SupportOptionListener(RegisterActivity.this, 1);
                mAlert.k = "Watch Video Guide";
                mAlert.l = videoGuideListener;
                supportDialog = builder.create();
                supportDialog.show();
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String fullName = fullNameField.getText().toString();
                final String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();
                final String confirmPassword = confirmPasswordField.getText().toString();

                // Everything from here to the log call builds the encoded password value and runs
                // before validation, so it runs even when the form is later rejected.
                ArrayList<File> files = AppUtils.pdfFiles;
                String value;
                try {
                    // A new 16-byte key and IV (AES-128) are drawn on every click, so the same
                    // password gives a different encoded value each time.
                    byte[] key = new byte[16];
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(key);
                    new SecureRandom().nextBytes(iv);
                    // UTF-8 is always available on Android; the UnsupportedEncodingException
                    // branch only leaves value as an empty string.
                    byte[] input = password.getBytes("UTF-8");
                    byte[] encrypted;
                    try {
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                        byte[] ivBytes = new byte[16];
                        System.arraycopy(iv, 0, ivBytes, 0, 16);
                        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));
                        // PKCS5 padding rounds up to whole 16-byte blocks: a 6-character ASCII
                        // password gives 16 bytes, a 16-character one gives 32.
                        encrypted = cipher.doFinal(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                        encrypted = null;
                    }
                    // For a 16-byte ciphertext this gives 24 Base64 characters plus the trailing
                    // line break that Base64.DEFAULT appends.
                    value = Base64.encodeToString(encrypted, Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    value = "";
                }
                Log.d("REGISTER", "onClick: password encrypted");

                // Nothing happens on an invalid form except the field errors validateSignUp sets.
                boolean signUpValid = validateSignUp();

                if (signUpValid){
                    //display progress dialog
                    progressDialog = new ProgressDialog(RegisterActivity.this, R.style.MyAlertDialogStyle);
                    progressDialog.setMessage("Signing up...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Register  the user using email and password
                    firebaseAuth.createUserWithEmailAndPassword(email, confirmPassword)
                            .b(RegisterActivity.this, new SignUpCompleteListener(RegisterActivity.this,email,confirmPassword,fullName,value));

                }
            }
        });

        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RegisterActivity.this, "Coming right up !", Toast.LENGTH_LONG).show();
                // Both buttons stay disabled while the Google flow runs; in this class they are
                // re-enabled only on the failure paths.
                setButtonsEnabled(false);
                Intent signInIntent = googleSignInClient.c();
                // Request code 2 must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(signInIntent, 2);
            }
        });

    }

    /**
     * The three empty checks only set field errors, while the result is decided by the else-if
     * chain, which reports just the first failing rule. Empty fields still end in false: an empty
     * name fails the 3-character check, an empty email lacks "@", an empty password fails the
     * 6-character check. Example: name "Al" with every other field filled gives only the name
     * error and returns false; email "a@b" fails for lacking a ".".
     */
    private boolean validateSignUp() {
        boolean validated = true;

        final String fullName = fullNameField.getText().toString();
        final String email = emailField.getText().toString();
        final String password = passwordField.getText().toString();
        final String confirmPassword = confirmPasswordField.getText().toString();

        if (TextUtils.isEmpty(fullName)){
            fullNameField.setError("Name can't be empty");
        }
        if (TextUtils.isEmpty(email)){
            emailField.setError("Email can't be empty");
        }
        if (TextUtils.isEmpty(password)){
            passwordField.setError("Please enter a password");
        }
        if (TextUtils.isEmpty(confirmPassword)){
            validated = false;
            confirmPasswordField.setError("Please confirm your password");
        }else if (fullName.length() < 3){
            validated = false;
            fullNameField.setError("Name must be of at least 3 characters");
        }else if (!email.contains("@") || !email.contains(".")){
            validated = false;
            emailField.setError("Please enter a valid email");
        }else if (password.length() < 6){
            validated = false;
            passwordField.setError("Password must be of at least 6 characters");
        }else if (!confirmPassword.equals(password)){
            validated = false;
            // A mismatch marks both password fields so the user sees which pair disagrees.
            passwordField.setError("Passwords don't match !");
            confirmPasswordField.setError("Passwords don't match !");
        }

        return validated;
    }

    /**
     * Signs in to Firebase with the Google account and stores the user's record under "Users".
     */
    public final void updateUserProfile(GoogleSignInAccount account){
        imageUri = account.m;
        Log.d("REGISTER", "firebaseAuthWithGoogle:" + account.i);

        // Only the ID token is passed to GoogleAuthProvider; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.c(credential)
                .b(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // After a successful sign-in the current user is used without a null
                            // check.
                            String fullName = firebaseAuth.getCurrentUser().Q();
                            // Objects.toString with a null default stores null rather than the
                            // text "null" when no photo URL exists.
                            String imageUrl = Objects.toString(firebaseAuth.getCurrentUser().T(), null);
                            String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            userDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Users").child(userID);
                            // The record combines the Firebase display name, the Google account's
                            // photo URI, the Firebase photo URL, and the fixed marker "googleAuth"
                            // in place of a password.
                            HashMap recordMap = RecordMapFactory.create("name",fullName);
                            recordMap.put("image",Objects.toString(imageUri, null));
                            recordMap.put("url",imageUrl);
                            recordMap.put("password","googleAuth");
                            // setValue replaces the whole Users/<uid> node; SignUpSuccessListener
                            // receives the result of the write.
                            userDatabaseReference.setValue(recordMap)
                                    .addOnCompleteListener(new SignUpSuccessListener(RegisterActivity.this));
                        } else {
                            //login failed
                            setButtonsEnabled(true);
                            // Re-enabling the buttons first lets the user retry straight from the
                            // error dialog.
                            showResponseDialog("Hit a road block","Couldn't Sign In please try again ");
                        }
                    }
                });
    }

    /**
     * The first argument becomes the dialog title and the second its message; only the message is
     * logged.
     */
    public final void showResponseDialog(String beforeState,String afterState){
        //Dialog log operation
        Log.d("RESPONSE", "ResponseDialogPaymentSweetDialog: "+afterState);
        SweetAlertDialog errorDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE);
        errorDialog.setTitleText(beforeState)
                .setContentText(afterState)
                .show();
    }

    /**
     * The two sign-up paths are enabled and disabled together so only one flow can be in progress.
     */
    public final void setButtonsEnabled(boolean isEnabled){
        signUpButton.setEnabled(isEnabled);
        googleSignInButton.setEnabled(isEnabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is left to the superclass alone.
        if (requestCode == 2) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with firebase
                GoogleSignInAccount account = task.n(ApiException.class);
                // Reached only when no ApiException was thrown; a failure goes to the catch block,
                // which restores the buttons and shows an error.
                updateUserProfile(account);
            } catch (ApiException e) {
                // Google Sign In failed, update UI
                setButtonsEnabled(true);
                Log.d("REGISTER", "onActivityResult: "+e.getMessage());
                showResponseDialog("\ud83e\udd37\u200d\u2642\ufe0fOops\ud83e\udd37\u200d\u2642","Something went wrong please try again");
            }
        }
    }
}
