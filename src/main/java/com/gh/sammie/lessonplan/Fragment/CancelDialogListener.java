/*
 * Cancels the SweetAlertDialog whose button was pressed; the one shared instance holds no state,
 * so it can serve every dialog.
 */
package com.gh.sammie.lessonplan.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }

    public static final CancelDialogListener CANCEL_LISTENER = new CancelDialogListener();
}
