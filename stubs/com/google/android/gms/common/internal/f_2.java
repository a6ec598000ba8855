// Stand-in for Google Play services' Preconditions: argument checks that throw IllegalArgumentException.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class f_2 {
    private f_2() {
    }

    /** checkArgument: throws with the message when the condition is false. */
    public static void b(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** checkNotEmpty: the string, when it is neither null nor empty. */
    public static String e(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
