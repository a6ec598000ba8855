/*
 * Dismisses the SweetAlertDialog given at construction when a button is pressed;
 * DeleteConfirmListener passes the same dialog it sets this listener on.
 */
package com.gh.sammie.lessonplan.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SweetDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public final SweetAlertDialog dialog;

    public SweetDialogDismissListener(MyLessonPdfFragment myLessonPdfFragment, SweetAlertDialog SDialog) {
        dialog = SDialog;
    }

    /**
     * Dismiss the sweet dialog
     * @param sweetAlertDialog SweetAlertDialog
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
    }
}
