// Stand-in for Firebase Auth's GoogleAuthCredential: the ID token (and access token) of a Google account.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    /** The ID token. */
    final String idToken;
    /** The access token, or null. */
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
