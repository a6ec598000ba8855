/*
 * Thin wrapper over one private preferences file, keyed by whatever string the caller passes, so
 * page numbers and flags share the same key space. It is built on the application context, which
 * outlives any one activity. The static instance field lets both readers reuse one object.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The readers' memory: the page last read of each document (under its file name or URI text), the
 * dark mode and the name of the file last read. One store is shared by both readers through
 * instance.
 */
public class PreferenceStore {
    private static final String PREF_NAME = "lessonplan_reader";

    public static PreferenceStore instance;

    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * page must not be null, because it is unboxed for putInt. apply makes the value readable at
     * once and writes to disk in the background.
     */
    public void savePage(String key, Integer page) {
        preferences.edit().putInt(key, page).apply();
    }

    /**
     * The page saved under key, or 0.
     */
    public Integer loadPage(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * value must not be null, because it is unboxed for putBoolean.
     */
    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
