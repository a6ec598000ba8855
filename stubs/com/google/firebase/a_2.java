// Stand-in for Firebase's FirebaseApp: the app a sign-up request is made for.
package com.google.firebase;

public class a_2 {
}
