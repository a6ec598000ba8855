// Stand-in for Play Core's AppUpdateManagerFactory: create gives the app's update manager, one for each application.
package com.google.android.play.core.appupdate;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class AppUpdateManagerFactory {
    private static final Map<Context, AppUpdateManager> UPDATE_MANAGERS = new WeakHashMap<>();

    private AppUpdateManagerFactory() {
    }

    /** The app's update manager: one for each application. */
    public static synchronized AppUpdateManager create(Context context) {
        Context application = context.getApplicationContext();
        AppUpdateManager manager = UPDATE_MANAGERS.get(application);
        if (manager == null) {
            manager = new AppUpdateManager();
            UPDATE_MANAGERS.put(application, manager);
        }
        return manager;
    }
}
