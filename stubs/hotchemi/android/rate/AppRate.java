// Stand-in for android-rate's AppRate: the rate-dialog settings its caller fills (install days, launch times, remind interval, debug) and the date test.
package hotchemi.android.rate;

import android.content.Context;

import java.util.Date;

public class AppRate {
    /** The one instance, made by its caller. */
    public static AppRate singleton;

    /** The application's context, whose "android_rate_pref_file" holds the counts. */
    public final Context a;
    /** The dialog options. */
    public final DialogOptions b = new DialogOptions();
    /** Days since install before the dialog shows. */
    public int c;
    /** Launches before the dialog shows. */
    public int d;
    /** Days after "remind me later" before the dialog shows again. */
    public int e;
    /** Debug: the dialog shows whatever the counts. */
    public boolean f;

    public AppRate(Context context) {
        a = context.getApplicationContext();
    }

    /** Whether at least the given days have passed since the date (milliseconds). */
    public static boolean isOverDate(long date, int days) {
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
