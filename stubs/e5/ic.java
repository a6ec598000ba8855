// Stand-in for Play Core's logger: writes formatted messages to the Android log under its tag.
package e5;

import android.util.Log;

import java.util.Locale;

public class ic {
    private final String tag;

    public ic(String tag) {
        this.tag = tag;
    }

    /** Logs a formatted message at info level. */
    public void e(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    /** Logs a message at error level. */
    public void c(String message) {
        Log.e(tag, message);
    }
}
