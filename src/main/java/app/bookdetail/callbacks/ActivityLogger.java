/*
 * Logs two joined messages under one tag and reports whether the given activity is finishing.
 */
package app.bookdetail.callbacks;

import android.app.Activity;
import android.util.Log;

public final class ActivityLogger {
    public static boolean logAndCheckFinishing(String message1, String message2, String tag, Activity activity) {
        Log.d(tag, message1 + message2);
        return activity.isFinishing();
    }
}
