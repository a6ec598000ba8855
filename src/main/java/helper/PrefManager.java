/*
 * Wraps a private preferences file that holds one boolean launch flag. An absent key reads as
 * true, so a fresh install counts as a first launch until setFirstTimeLaunch(false) stores the
 * change.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The first-launch flag ("IsFirstTimeLaunch", true until cleared). The dashboard reads it for its
 * first-launch notice; the grids clear it after their first delayed refresh.
 */
public class PrefManager {
    private static final String PREF_NAME = "lessonplan_launch";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Public, so callers can read or edit the same file directly alongside the two methods.
     */
    public SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        preferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
