/*
 * Wraps one private SharedPreferences file that holds a single boolean flag. Reads default to
 * true, so on a fresh install the notice shows until setShowMomoNotice(false) is stored.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the book screens still show the one-time MoMo notice before a mobile-money payment.
 * True until a screen clears it.
 */
public class ActivityHelper {
    private static final String PREF_NAME = "lessonplan_payment";
    private static final String SHOW_MOMO_NOTICE = "ShowMomoNotice";

    private final SharedPreferences preferences;

    public ActivityHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean shouldShowMomoNotice() {
        return preferences.getBoolean(SHOW_MOMO_NOTICE, true);
    }

    public void setShowMomoNotice(boolean show) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // shouldShowMomoNotice call at once.
        preferences.edit().putBoolean(SHOW_MOMO_NOTICE, show).apply();
    }
}
