/*
 * Success callback for the token write; the only value it keeps is kind, which selects the log
 * text.
 */
package com.gh.sammie.lessonplan.Activities;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs when the dashboard has saved the device's messaging token under TokenStore: kind 0 under
 * the user's display name, kind 1 under "Anonymous". It only logs.
 */
public final class TokenSavedListener implements OnSuccessListener<Void> {
    private final int kind;

    public TokenSavedListener(String token, int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Void unused) {
        // Any kind other than 0, not just 1, logs the Anonymous message under tag TokenStore.
        Log.d("TokenStore", kind == 0 ? "device_token saved" : "device_token saved under Anonymous");
    }
}
