// Stand-in for Google sign-in's GoogleSignInClient: c() is the Intent that opens Google's account picker.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in Intent: Google's account picker, for the server client id asked for. */
    public Intent c() {
        // Only the server client id goes into the Intent, and the other options are left out. The
        // library passes the whole sign-in configuration.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(activity.getPackageName())
                .putExtra("serverClientId", options.n);
    }
}
