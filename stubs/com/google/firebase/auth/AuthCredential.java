// Stand-in for Firebase Auth's AuthCredential: what a sign-in with a provider's account hands to FirebaseAuth.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
