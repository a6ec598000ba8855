/*
 * Handles the choice made in the Delete / Print / Open With list for one PDF entry, for either of
 * two fragment types, set by the constructor used. The entry's file is looked up in the static
 * AppUtils.pdfFiles list by the position captured when the list was shown, so the list must still
 * hold the same file at that index when the choice arrives. Delete only opens a confirmation
 * dialog whose confirm button gets a DeleteConfirmListener. Print hands the path to a
 * PdfPrintAdapter. The third choice shares the file through a content URI and opens an app
 * chooser.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import printing.PdfPrintAdapter;
import utils.AppUtils;

/**
 * Actions when File options are picked
 */
public final class FileActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds a MyLessonPdfFragment when kind is 0 and a DashboardFragment otherwise; onClick casts
     * it by kind, so the cast throws unless the matching constructor was used.
     */
    public final Object target;
    /**
     * Index of the long-pressed entry, used to look up AppUtils.pdfFiles.
     */
    public final int position;
    public final int kind;

    /**
     * Called when the option is picked
     * @param dialog DialogInterface
     * @param which int
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The two branches match except for the fragment type and the cancel listener on the
        // delete dialog, which in both cases cancels the dialog.
        switch (kind) {
            case 0: {
                MyLessonPdfFragment fragment = (MyLessonPdfFragment) this.target;
                int position = this.position;
                // which is the index into the options array built by ItemLongClickListener: 0 is
                // Delete, 1 is Print, and any other value is Open With.
                if (which == 0) {
                    // The path is read from the shared AppUtils.pdfFiles list now, so position must
                    // be a valid index into it or get throws. Nothing is deleted until the confirm
                    // button is pressed.
                    File file = new File(AppUtils.pdfFiles.get(position).getAbsolutePath());

                    // Setup the dialog
                    new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Won't be able to recover this file!")
                            .setConfirmText("Yes,delete it!")
                            .setCancelText("No,cancel Please!")
                            .setCancelClickListener(CancelDialogListener.CANCEL_LISTENER)
                            .setConfirmClickListener(new DeleteConfirmListener(fragment, file, position))
                            .show();
                } else if (which == 1) {
                    // Get a PrintManager instance
                    PrintManager printManager = (PrintManager) fragment.getActivity().getSystemService(Context.PRINT_SERVICE);

                    String filePath = AppUtils.pdfFiles.get(position).getAbsolutePath();

                    // Set job name, which will be displayed in the print queue
                    String jobName = "Document";

                    // Start a print job, passing in a PrintDocumentAdapter implementation to handle the generation
                    // of a print document
                    try {
                        // Any exception raised while starting the print job is caught and only
                        // logged, so the user sees no message if it fails.
                        printManager.print(jobName, new PdfPrintAdapter(fragment.getActivity(), filePath),
                                new PrintAttributes.Builder().build());
                    } catch (Exception e) {
                        Log.e("LessonPlan", " " + e.getMessage());
                    }
                } else {
                    File file = new File(AppUtils.pdfFiles.get(position).getAbsolutePath());

                    String filePath = AppUtils.pdfFiles.get(position).getAbsolutePath();
                    Uri apkURI = FileProvider.a(fragment.getContext(), "com.example.lessonplan.fileprovider").b(file);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the chosen viewer open the content URI without needing
                    // storage permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkURI, "application/pdf");
                    // NEW_TASK starts the viewer in a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // createChooser shows the app picker every time instead of using a saved
                    // default app.
                    fragment.startActivity(Intent.createChooser(intent, "Select App"));
                }
                 break;
            }
            default: {
                // Same steps as the branch above, but for the dashboard's list.
                DashboardFragment fragment = (DashboardFragment) this.target;
                int position = this.position;
                if (which == 0) {
                    File file = new File(AppUtils.pdfFiles.get(position).getAbsolutePath());

                    // Setup the dialog
                    new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Won't be able to recover this file!")
                            .setConfirmText("Yes,delete it!")
                            .setCancelText("No,cancel Please!")
                            .setCancelClickListener(CancelAndTokenFailureListener.CANCEL_TOKEN_LISTENER)
                            .setConfirmClickListener(new DeleteConfirmListener(fragment, file, position))
                            .show();
                } else if (which == 1) {
                    // Get a PrintManager instance
                    PrintManager printManager = (PrintManager) fragment.getActivity().getSystemService(Context.PRINT_SERVICE);

                    String filePath = AppUtils.pdfFiles.get(position).getAbsolutePath();

                    // Set job name, which will be displayed in the print queue
                    String jobName = "Document";

                    // Start a print job, passing in a PrintDocumentAdapter implementation to handle the generation
                    // of a print document
                    try {
                        // As above, a failure to start printing is only logged.
                        printManager.print(jobName, new PdfPrintAdapter(fragment.getActivity(), filePath),
                                new PrintAttributes.Builder().build());
                    } catch (Exception e) {
                        Log.e("LessonPlan", " " + e.getMessage());
                    }
                } else {
                    File file = new File(AppUtils.pdfFiles.get(position).getAbsolutePath());

                    String filePath = AppUtils.pdfFiles.get(position).getAbsolutePath();
                    Uri apkURI = FileProvider.a(fragment.getContext(), "com.example.lessonplan.fileprovider").b(file);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkURI, "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser is started from the dashboard fragment, so the fragment must
                    // still be attached.
                    fragment.startActivity(Intent.createChooser(intent, "Select App"));
                }
                 break;
            }
        }
    }

    /**
     * Used from the lesson-PDF list; sets kind 0.
     */
    public FileActionClickListener(MyLessonPdfFragment fragment, int position) {
        kind = 0;
        target = fragment;
        this.position = position;
    }

    /**
     * Used from the dashboard list; sets kind 1.
     */
    public FileActionClickListener(DashboardFragment fragment, int position) {
        kind = 1;
        target = fragment;
        this.position = position;
    }
}
