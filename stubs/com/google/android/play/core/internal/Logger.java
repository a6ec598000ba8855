// Stand-in for Play Core's logger: formats a message and writes it to the log under its tag.
package com.google.android.play.core.internal;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void b(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void f(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
