// Stand-in for Google sign-in's GoogleSignIn: reads the signed-in account from the sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    /** The result Intent's extra that holds the signed-in GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() {
    }

    /** A completed task: the account in the result, or an ApiException (12501, cancelled) when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            // A missing account always fails with 12501 here, even when data is null. The library
            // fails with whatever status the sign-in result carries.
            source.setException(new ApiException(12501));
        } else {
            source.setResult(account);
        }
        return source.getTask();
    }
}
