/*
 * Dismisses the SweetAlertDialog passed to its constructor whenever its click callback fires,
 * whichever dialog the callback reports.
 */
package com.gh.sammie.lessonplan.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final SweetAlertDialog dialog;

    public DismissDialogListener(DashboardFragment fragment, SweetAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
    }

}
