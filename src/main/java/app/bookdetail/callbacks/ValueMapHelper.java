/*
 * Stores firebaseUser.R() in the map under key; HashMap.put replaces any value already stored
 * under that key.
 */
package app.bookdetail.callbacks;

import java.util.HashMap;
import com.google.firebase.auth.FirebaseUser;

public final class ValueMapHelper {
    public static void putValue(FirebaseUser firebaseUser, HashMap map, String key) {
        map.put(key, firebaseUser.R());
    }
}
