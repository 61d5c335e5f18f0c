package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push-messaging service: no messaging server is reached here, so nothing calls
 * it but the system starting it and the app's own subclass.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
