// Stand-in for Play Core's missing-splits manager: the context, runtime, component switcher and state it works on.
package com.google.android.play.core.missingsplits;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.play.core.internal.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MissingSplitsManagerImpl {
    public static final Logger e = new Logger("MissingSplitsManagerImpl");
    public final Context a;
    public final Runtime b;
    public final ComponentSwitcher c;
    public final AtomicReference<Boolean> d;

    public MissingSplitsManagerImpl(Context context, Runtime runtime, ComponentSwitcher componentManager, AtomicReference<Boolean> state) {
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
