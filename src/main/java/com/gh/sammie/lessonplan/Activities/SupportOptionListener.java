/*
 * Acts on one support choice that is fixed when the listener is built, launches an external app
 * for it, and then closes the dialog.
 */
package com.gh.sammie.lessonplan.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * The buttons of the login and register screens' support dialog: 0 opens a WhatsApp chat with the
 * admin (or WhatsApp's store page when it is not installed), 1 opens the video guide.
 */
public final class SupportOptionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    /**
     * The branch is picked from this field, never from the which argument that onClick receives.
     */
    public final int option;

    public SupportOptionListener(Activity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (option == 0) {
            if (isPackageInstalled("com.whatsapp")) {
                String phone = String.format("%s%s", "+233", "200000001");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setPackage limits the intent to WhatsApp, so without the app startActivity would
                // throw ActivityNotFoundException; the install check before this guards that case.
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=Hello Admin,"));
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                // The market: scheme is handled by the store app, which opens WhatsApp's listing.
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            // Every option other than 0 lands here, not just 1.
            Uri link = Uri.parse("https://youtube.com/playlist?list=PLAYLIST_ID");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
        }
        // Reached after whichever branch ran, so the dialog always closes once an activity has
        // been started.
        dialog.dismiss();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, so
     * reaching return true means it is installed.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
