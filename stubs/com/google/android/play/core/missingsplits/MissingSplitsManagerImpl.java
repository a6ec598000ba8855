// Stand-in for Play Core's missing-splits manager: the context, runtime, component switcher and state it works on.
package b7;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public static final Logger e = new Logger("MissingSplitsManagerImpl");
    public final Context a;
    public final Runtime b;
    public final b_2 c;
    public final AtomicReference<Boolean> d;

    public c_2(Context context, Runtime runtime, b_2 componentManager, AtomicReference<Boolean> state) {
        this.a = context;
        this.b = runtime;
        this.c = componentManager;
        this.d = state;
    }

    /** The app's tasks. */
    public List<ActivityManager.AppTask> a() {
        return ((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
    }
}
