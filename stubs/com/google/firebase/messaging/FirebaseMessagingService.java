// Stand-in for Firebase Messaging's FirebaseMessagingService: a Service that is handed each new device token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with the token that messaging made for this installation. */
    public void onNewToken(String token) {
    }
}
