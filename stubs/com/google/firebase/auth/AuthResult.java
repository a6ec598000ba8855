// Stand-in for Firebase Auth's AuthResult: what a sign-in or sign-up task gives when it succeeds.
package com.google.firebase.auth;

public class AuthResult {
}
