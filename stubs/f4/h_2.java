// Stand-in for statics the app's shrinker merged into one class: Play Core's AppUpdateManagerFactory.create (b) and Tasks.forException (g).
package f4;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class h_2 {
    private static final Map<Context, t6.b_2> UPDATE_MANAGERS = new WeakHashMap<>();

    private h_2() {
    }

    /** The app's update manager: one for each application. */
    public static synchronized t6.b_2 b(Context context) {
        Context application = context.getApplicationContext();
        t6.b_2 manager = UPDATE_MANAGERS.get(application);
        if (manager == null) {
            manager = new t6.b_2();
            UPDATE_MANAGERS.put(application, manager);
        }
        return manager;
    }

    /** A task already failed with the exception. */
    public static <T> f7.j_2<T> g(Exception exception) {
        f7.h_2<T> source = new f7.h_2<>();
        source.a(exception);
        return source.a;
    }
}
