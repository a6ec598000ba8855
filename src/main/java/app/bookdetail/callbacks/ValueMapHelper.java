package app.bookdetail.callbacks;

import java.util.HashMap;

public final class ValueMapHelper {
    public static void putValue(k7.f_2 firebaseUser, HashMap map, String key) {
        // Replaces any earlier value stored under key.
        map.put(key, com.gh.sammie.lessonplan.R());
    }
}
