// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in account's id, ID token and photo, carried in the sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {
    /** The account's id. */
    public final String i;
    private final String idToken;
    /** The photo URL, or null. */
    public final Uri m;

    public GoogleSignInAccount(String id, String idToken, Uri photoUrl) {
        this.i = id;
        this.idToken = idToken;
        this.m = photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the id, ID token and photo go into the parcel. The library's account also carries
        // the e-mail, names and granted scopes.
        out.writeString(i);
        out.writeString(idToken);
        out.writeParcelable(m, flags);
    }

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
