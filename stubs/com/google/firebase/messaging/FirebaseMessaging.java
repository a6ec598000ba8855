// Stand-in for Firebase Messaging's FirebaseMessaging: no messages come; it keeps the topics the app subscribed to.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Application application;
    public final Set<String> topics = new LinkedHashSet<>();
    /** The topics subscriber, ready at once. */
    public final Task<FirebaseMessaging> h;

    private FirebaseMessaging(Application application) {
        this.application = application;
        TaskCompletionSource<FirebaseMessaging> source = new TaskCompletionSource<>();
        source.setResult(this);
        h = source.getTask();
    }

    /** The messaging of the running application: a new application starts with no topics. */
    public static synchronized FirebaseMessaging getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseMessaging(application);
        }
        return instance;
    }
}
