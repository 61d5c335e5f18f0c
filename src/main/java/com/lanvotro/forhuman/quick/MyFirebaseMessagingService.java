/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are left unhandled, and each
 * refreshed registration token is logged and passed to sendTokenToServer.
 */
package com.lanvotro.forhuman.quick;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    // FCM 토큰이 갱신되었을 때
    @Override
    public void onNewToken(String token) {
        // The token is issued again when the platform rotates it, so this callback can run more
        // than once over the app's lifetime.
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);

        sendTokenToServer(token);
    }


    private void sendTokenToServer(String token) {
    }
}
