// Stand-in for Firebase Auth's FirebaseUser: a signed-in account's uid, email, name and photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    /**
     * A public constructor holding fixed values; Firebase's FirebaseUser is abstract and is only
     * handed out by FirebaseAuth.
     */
    public FirebaseUser(String uid, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    /** getDisplayName; null for an email account. */
    public String Q() {
        return displayName;
    }

    /** getEmail. */
    public String R() {
        return email;
    }

    /** getPhotoUrl; null when the account has no photo. */
    public Uri T() {
        return photoUrl;
    }
}
