/*
 * Writes each token Firebase issues into the private "_" preferences, overwriting the one stored
 * before.
 */
package com.gh.sammie.lessonplan.Application;

import com.google.firebase.messaging.FirebaseMessagingService;

/** Keeps the device token where the dashboard reads it to save it under TokenStore. */
public class LessonPlanMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // apply() saves without blocking the callback.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
