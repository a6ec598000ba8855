package com.gh.sammie.lessonplan.Fragment;

import android.graphics.Color;
import android.widget.ArrayAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

/**
 * Runs when the delete is confirmed: removes the file from storage and from the list, then turns
 * the same dialog into a success notice.
 */
public final class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final Object target;
    public final File file;
    /**
     * Adapter index captured when the menu was opened and used again here at confirm time.
     */
    public final int position;
    public final int kind;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        switch (this.kind) {
            case 0: {
                MyLessonPdfFragment fragment = (MyLessonPdfFragment) this.target;
                File file = this.file;
                int position = this.position;
                /**
                 * Delete the file from the store; one that stays there stays listed
                 */
                if (!file.delete() && file.exists()) {
                    sweetAlertDialog.setContentText("Your file could not be deleted!").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    break;
                }
                // Remove the file from the array adapter when it is deleted
                ArrayAdapter pdfAdapter = fragment.pdfAdapter;
                // The entry is looked up by position, not matched against file. The adapter must
                // still hold this file at that index, and it is removed once the file is gone.
                pdfAdapter.remove((File) pdfAdapter.getItem(position));
                fragment.pdfAdapter.notifyDataSetChanged();
                // The open dialog is reused instead of replaced. The cancel text is cleared, the
                // type is switched to success, and the new confirm listener closes it.
                sweetAlertDialog.setTitleText("Deleted!")
                        .setContentText("Your file has been deleted!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetDialogDismissListener(fragment, sweetAlertDialog))
                        .setCancelText("")
                        .setCancelButtonBackgroundColor(Color.TRANSPARENT)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            }
            // Dashboard variant; it differs only in the listener that closes the success dialog.
            default: {
                DashboardFragment fragment = (DashboardFragment) this.target;
                File file = this.file;
                int position = this.position;
                /**
                 * Delete the file from the store; one that stays there stays listed
                 */
                if (!file.delete() && file.exists()) {
                    sweetAlertDialog.setContentText("Your file could not be deleted!").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    break;
                }
                // Remove the file from the array adapter when it is deleted
                ArrayAdapter pdfAdapter = fragment.pdfAdapter;
                pdfAdapter.remove((File) pdfAdapter.getItem(position));
                fragment.pdfAdapter.notifyDataSetChanged();
                sweetAlertDialog.setTitleText("Deleted!")
                        .setContentText("Your file has been deleted!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new DismissDialogListener(fragment, sweetAlertDialog))
                        .setCancelText("")
                        .setCancelButtonBackgroundColor(Color.TRANSPARENT)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            }
        }
    }

    public DeleteConfirmListener(MyLessonPdfFragment fragment, File file, int position) {
        kind = 0;
        target = fragment;
        this.file = file;
        this.position = position;
    }

    public DeleteConfirmListener(DashboardFragment fragment, File file, int position) {
        kind = 1;
        target = fragment;
        this.file = file;
        this.position = position;
    }
}
