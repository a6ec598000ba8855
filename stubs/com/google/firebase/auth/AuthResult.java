// Stand-in for Firebase Auth's AuthResult: the result of a sign-in or sign-up, the user it signed in.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
