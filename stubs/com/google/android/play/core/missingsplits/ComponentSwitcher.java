// Stand-in for Play Core's component switcher: lists the app's non-activity components and sets their state.
package com.google.android.play.core.missingsplits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.play.core.internal.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponentSwitcher {
    public static final Logger c = new Logger("SplitCompat");
    public final Context a;
    public final PackageManager b;

    public ComponentSwitcher(Context context, PackageManager packageManager) {
        this.a = context;
        this.b = packageManager;
    }

    /** The providers, receivers and services of the app, enabled or not. */
    public List<ComponentInfo> a() {
        List<ComponentInfo> components = new ArrayList<>();
        try {
            PackageInfo info = b.getPackageInfo(a.getPackageName(), PackageManager.GET_PROVIDERS
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
                    | PackageManager.MATCH_DISABLED_COMPONENTS);
            if (info.providers != null) {
                Collections.addAll(components, info.providers);
            }
            if (info.receivers != null) {
                Collections.addAll(components, info.receivers);
            }
            if (info.services != null) {
                Collections.addAll(components, info.services);
            }
        } catch (PackageManager.NameNotFoundException e) {
            c.f("Failed to resolve own package : %s", e);
        }
        return components;
    }

    /** Sets the enabled state of each component. */
    public void b(List<ComponentInfo> components, int state) {
        for (ComponentInfo info : components) {
            b.setComponentEnabledSetting(new ComponentName(info.packageName, info.name), state,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
