/*
 * Whenever a database value arrives, downloads the free book already held on the screen; the
 * snapshot itself is not read. The file is named after the book with .pdf and placed in the
 * external Download/Lesson Plans folder, and an existing file of that name stops the process with
 * a warning. Otherwise the url is queued with DownloadManager, a progress dialog is shown and a
 * history record is written under hRef. The screen's book must be set beforehand, as
 * FreebiesBookLoader does.
 */
package app.bookdetail.callbacks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gh.sammie.lessonplan.Activities.RecordMapFactory;
import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;

import java.io.File;
import java.util.HashMap;

import utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.ServerValue;

public class FreebiesDownloadStarter implements ValueEventListener {
    public final FreebiesBookDetail freebiesDetail;

    public FreebiesDownloadStarter(FreebiesBookDetail freebiesDetail) {
        this.freebiesDetail = freebiesDetail;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        FreebiesBookDetail detail = freebiesDetail;

        // A book named Algebra gives Algebra.pdf, which is used both as the download title and as
        // the local file name.
        String filename = detail.book.getName() + ".pdf";

        if (new storage.StorageChecker(1).isSdCardPresent()) {
            detail.downloadFile = new File(Environment.getExternalStorageDirectory() + "/Download/Lesson Plans");
        } else {
            Toast.makeText(detail.hostContext, "Oops !!! There is no SD Card", Toast.LENGTH_SHORT).show();
        }

        if (!detail.downloadFile.exists()) {
            detail.downloadFile.mkdirs();
            Log.d("Download Directory", "Directory Created");
        }

        detail.tempFile = new File(detail.downloadFile, filename);

        // An existing file ends the work here: nothing is queued and no history is written.
        if (detail.tempFile.exists()) {
            Activity activity = (Activity) detail.hostContext;
            Log.d("DEVTAG",
                    "ResponseDialogPaymentSweetDialog: Please the file you are tyring to download is already on your device.\nPlease check downloaded files");
            // The dialog needs a running activity, so a finishing one gets the same text as a
            // toast.
            if (!activity.isFinishing()) {
                new SweetAlertDialog(detail, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("File already Exist!")
                        .setContentText("Please the file you are tyring to download is already on your device.\nPlease check downloaded files")
                        .show();
            } else {
                Toast.makeText(detail, "Please the file you are tyring to download is already on your device.\nPlease check downloaded files", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("Download Directory", "beginDownload: 'file not exist");

            // The url is trimmed first, so spaces around the stored url do not reach Uri.parse.
            // The file is written straight to tempFile, metered and roaming networks are allowed,
            // and the notification stays after completion.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(detail.book.getUrl().trim()))
                    .setTitle(filename)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(detail.tempFile))
                    .setAllowedOverMetered(true).setAllowedOverRoaming(true);

            DownloadManager manager = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
            // Without the service nothing is queued and no dialog appears, yet the history record
            // below is still written.
            if (manager != null) {
                detail.downloadId = manager.enqueue(request);
                Activity activity = (Activity) detail.hostContext;
                if (!activity.isFinishing()) {
                    // The progress dialog is not cancellable, so it stays open until it is closed
                    // through progressDialog.
                    detail.progressDialog = new SweetAlertDialog(detail, SweetAlertDialog.PROGRESS_TYPE);
                    detail.progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    detail.progressDialog.setTitleText("Downloading");
                    detail.progressDialog.setContentText("Please wait...");
                    detail.progressDialog.setCancelable(false);
                    detail.progressDialog.show();
                } else {
                    Toast.makeText(activity, "Downloading Please wait...", Toast.LENGTH_SHORT).show();
                }
            }

            // History is written only for a non-null user id. recordID comes from
            // AppUtils.randomString(10) on every call, so each download adds a new entry.
            String userID = detail.bRef.l().getKey();
            String recordID = AppUtils.randomString(10);
            if (userID != null) {
                // RecordMapFactory.create is given the status key with an empty value, and the
                // remaining fields are added to the map it returns.
                HashMap recordMap = RecordMapFactory.create("status", "");
                recordMap.put("desc", detail.book.getDescription());
                recordMap.put("price", detail.book.getPrice());
                recordMap.put("id", detail.book.getName());
                // ServerValue.TIMESTAMP makes the database fill in its own server time when the
                // write is applied.
                recordMap.put("timeStamp", ServerValue.TIMESTAMP);
                recordMap.put("actionPerformed", "you downloaded this file");
                ValueMapHelper.putValue(detail.auth.getCurrentUser(), recordMap, "email");

                // FreebiesHistoryListener is notified when the write completes; the queued
                // download does not wait on it.
                detail.hRef.child(recordID).setValue(recordMap)
                        .addOnCompleteListener(new FreebiesHistoryListener(detail))
                        .f(new FreebiesErrorListener(detail));
            }
        }
    }

    /**
     * A cancelled read starts no download.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
