// Stand-in for Firebase Messaging's FirebaseMessaging: no messages come; it keeps the topics the app subscribed to, and makes each new application a token of its own that it hands to the app's messaging service.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Application application;
    public final Set<String> topics = new LinkedHashSet<>();
    /** The topics subscriber, ready at once. */
    private final Task<FirebaseMessaging> topicsSubscriberTask;

    private FirebaseMessaging(Application application) {
        this.application = application;
        TaskCompletionSource<FirebaseMessaging> source = new TaskCompletionSource<>();
        source.setResult(this);
        topicsSubscriberTask = source.getTask();
    }

    /** The messaging of the running application: a new application starts with no topics and gets a new token. */
    public static synchronized FirebaseMessaging getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseMessaging(application);
            // Here the token is random and handed over at once on the calling thread; real
            // Firebase Messaging gets it from the FCM servers and calls onNewToken later.
            instance.handOnToken();
        }
        return instance;
    }

    /** Once the topics subscriber is ready, subscribes this app to the topic. */
    public Task<Void> subscribeToTopic(final String topic) {
        return topicsSubscriberTask.onSuccessTask(new SuccessContinuation<FirebaseMessaging, Void>() {
            @Override
            public Task<Void> then(FirebaseMessaging messaging) {
                // Only kept in this set; the real call registers the topic with FCM.
                messaging.topics.add(topic);
                TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                source.setResult(null);
                return source.getTask();
            }
        });
    }

    /** Makes a random token and hands it to each service that the manifest registers for MESSAGING_EVENT. */
    private void handOnToken() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        String token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        for (ResolveInfo info : application.getPackageManager().queryIntentServices(event, 0)) {
            try {
                FirebaseMessagingService service = (FirebaseMessagingService)
                        Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, application);
                service.onCreate();
                service.onNewToken(token);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start " + info.serviceInfo.name, e);
            }
        }
    }
}
