/*
 * Runs a Play Core missing-splits check before normal application startup, then turns on Firebase
 * Realtime Database disk persistence. A shared AtomicReference holds a verdict computed once per
 * process: the first caller reads a manifest meta-data flag and the installed split names, then
 * stores whether required splits are absent. When splits are absent, the code either finds an
 * existing PlayCoreMissingSplitsActivity task, or disables components, clears the app's tasks, may
 * launch that activity, and exits. When splits are present but every listed component is still
 * disabled, their state is reset to default and the process exits. Otherwise onCreate continues
 * normally.
 */
package com.gh.sammie.lessonplan.Application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.missingsplits.ComponentSwitcher;
import com.google.android.play.core.missingsplits.MissingSplitsManagerImpl;
import com.google.android.play.core.missingsplits.MissingSplitsState;

import com.google.firebase.database.FirebaseDatabase;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Application.onCreate runs once per process before any activity, service or receiver object is
 * created, so the split check here comes ahead of every entry point except content providers.
 */
public class LessonPlanApp extends Application {
    @Override
    public void onCreate() {
        // Play Core check for installs that lack the required split APKs
        AtomicReference<Boolean> missingSplitsState = MissingSplitsState.a;
        // The missingSplitsState reference passed in here is the same object that is locked and
        // set below.
        MissingSplitsManagerImpl splitsManager = new MissingSplitsManagerImpl(this, Runtime.getRuntime(), new ComponentSwitcher(this, getPackageManager()), missingSplitsState);
        boolean handledMissingSplits = false;
        boolean splitsMissing;
        // Locking on the shared reference makes the check-then-set below atomic, so only the first
        // caller computes the verdict and every later caller reuses it.
        synchronized (missingSplitsState) {
            // null means no verdict yet; once it is set to true or false, it is not recomputed in
            // this process.
            if (missingSplitsState.get() == null) {
                PackageManager packageManager = getPackageManager();
                boolean splitsRequired = false;
                try {
                    // GET_META_DATA is needed, or applicationInfo.metaData stays null and
                    // splitsRequired would always be false.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        // Boolean.TRUE.equals treats a missing key, false, or a non-Boolean value
                        // alike as not required; for example, a String "true" would not count.
                        splitsRequired = metaData != null
                                && Boolean.TRUE.equals(metaData.get("com.android.vending.splits.required"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package can't be found, splitsRequired stays false and the install is
                    // treated as complete.
                    MissingSplitsManagerImpl.e.f("App '%s' is not found in the PackageManager", splitsManager.a.getPackageName());
                }
                boolean missing = false;
                // Split names are only examined when the manifest marks splits as required;
                // otherwise the stored verdict is false.
                if (splitsRequired) {
                    Set<String> installedSplits;
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        installedSplits = new HashSet<>();
                        if (packageInfo != null) {
                            String[] splitNames = packageInfo.splitNames;
                            if (splitNames != null) {
                                // splitNames is null when no split APKs are installed, which
                                // leaves the set empty.
                                Collections.addAll(installedSplits, splitNames);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        MissingSplitsManagerImpl.e.f("App '%s' is not found in PackageManager", splitsManager.a.getPackageName());
                        // An unknown package yields an empty set, and the test below counts that
                        // as missing.
                        installedSplits = Collections.emptySet();
                    }
                    // only the base APK is installed
                    missing = installedSplits.isEmpty()
                            || installedSplits.size() == 1 && installedSplits.contains("");
                }
                // Stored while the lock is still held, so concurrent callers see either null or
                // the final verdict.
                missingSplitsState.set(missing);
            }
            // Read while still under the lock, after the block above has ensured that a value is
            // stored.
            splitsMissing = splitsManager.d.get().booleanValue();
        }

        // Missing splits take this branch; handledMissingSplits later makes onCreate return before
        // super.onCreate.
        if (splitsMissing) {
            boolean missingSplitsScreenShown = false;
            // Tasks without task info, base intent or component are skipped. A task rooted at
            // PlayCoreMissingSplitsActivity means the error screen is already up, so no teardown
            // happens and the process keeps running.
            for (ActivityManager.AppTask task : splitsManager.a()) {
                if (task.getTaskInfo() == null || task.getTaskInfo().baseIntent == null
                        || task.getTaskInfo().baseIntent.getComponent() == null) {
                    continue;
                }
                String className = task.getTaskInfo().baseIntent.getComponent().getClassName();
                if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
                    missingSplitsScreenShown = true;
                    break;
                }
            }

            // No error screen is showing yet, so the code decides whether to show one and then
            // tears the app down.
            if (!missingSplitsScreenShown) {
                // look for a task whose root component is an activity
                boolean hasActivityTask = false;
                scan:
                for (ActivityManager.AppTask task : splitsManager.a()) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (taskInfo == null) {
                        continue;
                    }
                    Intent baseIntent = taskInfo.baseIntent;
                    if (baseIntent == null || baseIntent.getComponent() == null) {
                        continue;
                    }
                    ComponentName component = taskInfo.baseIntent.getComponent();
                    String className = component.getClassName();
                    Class<?> taskClass;
                    try {
                        // The task's root class is loaded by name so that its superclass chain can
                        // be walked below.
                        taskClass = Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        // If the class can't be loaded, getActivityInfo acts as the fallback test:
                        // a returned ActivityInfo counts as an activity task, and
                        // NameNotFoundException simply moves on to the next task.
                        MissingSplitsManagerImpl.e.f("ClassNotFoundException when scanning class hierarchy of '%s'", className);
                        try {
                            if (splitsManager.a.getPackageManager().getActivityInfo(component, 0) != null) {
                                hasActivityTask = true;
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException e1) {
                            // not an activity of this package
                        }
                        continue;
                    }
                    // Walks up the superclass chain until Activity is found or getSuperclass
                    // returns null past Object. For example, an AppCompatActivity subclass reaches
                    // Activity after a few steps and the labelled break leaves both loops, while a
                    // Service subclass ends at null.
                    while (taskClass != null) {
                        if (taskClass.equals(Activity.class)) {
                            hasActivityTask = true;
                            break scan;
                        }
                        Class<?> superclass = taskClass.getSuperclass();
                        // The self-comparison also ends the loop if a class ever reports itself as
                        // its own superclass.
                        taskClass = superclass != taskClass ? superclass : null;
                    }
                }

                ComponentSwitcher componentManager = splitsManager.c;
                ComponentSwitcher.c.e("Disabling all non-activity components");
                // Components are disabled before the tasks are finished and before the process
                // exits below.
                componentManager.b(componentManager.a(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                for (ActivityManager.AppTask task : splitsManager.a()) {
                    task.finishAndRemoveTask();
                }
                // The error activity is launched only when some task was rooted at an activity.
                // Otherwise the process just exits with nothing shown.
                if (hasActivityTask) {
                    // The activity is enabled explicitly before startActivity. DONT_KILL_APP stops
                    // this component change from killing the process before the launch runs.
                    splitsManager.a.getPackageManager()
                            .setComponentEnabledSetting(
                                    new ComponentName(splitsManager.a, PlayCoreMissingSplitsActivity.class),
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    Intent intent = new Intent(splitsManager.a, PlayCoreMissingSplitsActivity.class)
                            .addFlags(884998144);
                    splitsManager.a.startActivity(intent);
                }
                // Reached whether or not the error screen was launched, so in the missing-splits
                // case the process ends here.
                splitsManager.b.exit(0);
            }
            // Also set when the error screen was already showing, so both cases skip
            // super.onCreate and the Firebase setup.
            handledMissingSplits = true;
        } else {
            // splits are present again: re-enable components disabled earlier
            ComponentSwitcher componentManager = splitsManager.c;
            // Starts true and flips at the first component whose state is anything other than
            // DISABLED, including DEFAULT; an empty component list leaves it true.
            boolean allDisabled = true;
            for (ComponentInfo info : componentManager.a()) {
                if (componentManager.b.getComponentEnabledSetting(new ComponentName(info.packageName, info.name))
                        != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    ComponentSwitcher.c.b("Not all non-activity components are disabled");
                    allDisabled = false;
                    break;
                }
            }
            // All components still disabled is the state the missing-splits branch leaves behind.
            // Resetting them to DEFAULT restores their manifest state, and the process then exits.
            if (allDisabled) {
                ComponentSwitcher.c.b("All non-activity components are disabled");
                ComponentSwitcher resetManager = splitsManager.c;
                ComponentSwitcher.c.e("Resetting enabled state of all non-activity components");
                resetManager.b(resetManager.a(), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
                splitsManager.b.exit(0);
            }
        }
        // Skipping super.onCreate here means neither Application setup nor Firebase persistence
        // runs while splits are handled.
        if (handledMissingSplits) {
            return;
        }
        super.onCreate();

        try {
            // setPersistenceEnabled must be called before any other use of the FirebaseDatabase
            // instance and throws otherwise; the catch keeps such a throw from crashing startup.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Log.e("APPLICATION", "onCreate: I Know Why Hehehe");
        }
    }
}
