// Stand-in for android-rate's negative-button listener ("no, thanks"): stops the rate dialog from showing again.
package hotchemi.android.rate;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Saves that the rate dialog must not show again, then tells any listener.
 */
public class NegativeButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final OnClickButtonListener listener;

    public NegativeButtonListener(Context context, OnClickButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
