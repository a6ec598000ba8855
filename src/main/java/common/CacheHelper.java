/*
 * Holds one boolean flag in its own private preferences file. This class only writes the flag and
 * has no method that reads it.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app may still ask the user for a rating. The dashboard's dialogs clear it once the
 * user has been sent to the store or has chosen a contact.
 */
public class CacheHelper {
    private static final String PREF_NAME = "lessonplan_cache";
    private static final String RATING_CACHE = "RatingCache";

    private final SharedPreferences preferences;

    public CacheHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setRatingCache(boolean value) {
        // apply finishes the disk write later, but it updates the in-memory preferences
        // immediately, so a read right after sees the new value.
        preferences.edit().putBoolean(RATING_CACHE, value).apply();
    }
}
