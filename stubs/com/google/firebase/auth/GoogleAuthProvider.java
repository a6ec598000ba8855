// Stand-in for Firebase Auth's GoogleAuthProvider: makes the credential of a Google account from its tokens.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // No token is checked here; Firebase's getCredential throws when both the ID token and the
        // access token are null.
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
