// Stand-in for Firebase Auth's FirebaseAuth: signs in and out against the accounts its API client keeps in the process.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.a_2;

import e5.oa_2;
import k7.i_2;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Application application;
    private FirebaseUser currentUser;
    /** The app this auth is for. */
    public final a_2 a = new a_2();
    /** The API client: it keeps the accounts and runs requests on them. */
    public final oa_2 e = new oa_2(this);
    /** The tenant id; null for the project's own accounts. */
    public String i;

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
        currentUser = user;
    }

    /** signInWithCredential: signs in the Google account of the credential's ID token. */
    public Task<AuthResult> c(i_2 credential) {
        return e.signInWithGoogle(credential.a);
    }

    /** signInWithEmailAndPassword. */
    public Task<AuthResult> d(String email, String password) {
        return e.signIn(email, password);
    }

    /** signOut. */
    public void e() {
        currentUser = null;
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return e.sendPasswordResetEmail(email);
    }
}
