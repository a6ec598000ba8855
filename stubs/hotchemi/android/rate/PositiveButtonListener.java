// Stand-in for android-rate's positive-button listener: opens the app's page in the Play Store and stops the rate dialog from showing again.
package hotchemi.android.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final OnClickButtonListener listener;

    /** The options name no other store here: the Play Store is the one opened. */
    public PositiveButtonListener(DialogOptions options, Context context, OnClickButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Without a Play Store app the store's web page opens instead. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = context.getPackageName();
        // No package is set here, so any market-link app may open it; the library targets the Play
        // Store app when that app is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
