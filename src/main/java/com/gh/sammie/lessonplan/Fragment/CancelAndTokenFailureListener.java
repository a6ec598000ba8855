/*
 * Serves two roles through one class: as a SweetAlertDialog button listener it cancels the dialog
 * whose button was pressed, and as a Play services task failure listener it logs a fixed debug
 * message under the "Token" tag without the exception's details.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.tasks.OnFailureListener;

public final class CancelAndTokenFailureListener implements SweetAlertDialog.OnSweetClickListener, OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.d("Token", "Failed to save token: ");
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }

    public CancelAndTokenFailureListener(int kind) {
    }

    public static final CancelAndTokenFailureListener CANCEL_TOKEN_LISTENER = new CancelAndTokenFailureListener(0);
    public static final CancelAndTokenFailureListener TOKEN_FAILURE_LISTENER = new CancelAndTokenFailureListener(1);
}
