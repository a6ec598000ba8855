// Stand-in for android-rate's neutral-button listener ("remind me later"): starts the remind interval from now.
package hotchemi.android.rate;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

/**
 * Saves the click time as the remind start, then tells any listener.
 */
public class NeutralButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final OnClickButtonListener listener;

    public NeutralButtonListener(Context context, OnClickButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_remind_interval", new Date().getTime()).apply();
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
