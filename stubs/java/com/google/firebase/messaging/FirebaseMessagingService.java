/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (an AAR not on Maven Central).
 * No Google server: a MESSAGING_EVENT intent started at the service is turned into a RemoteMessage
 * for onMessageReceived, a NEW_TOKEN intent (extra "token") is handed to onNewToken. Each is printed
 * and kept.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FirebaseMessagingService extends Service {

    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    /** Messages and tokens delivered so far, in order. */
    public static final List<RemoteMessage> MESSAGES = Collections.synchronizedList(new ArrayList<RemoteMessage>());
    public static final List<String> TOKENS = Collections.synchronizedList(new ArrayList<String>());

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                System.out.println("[FCM] new token " + token);
                TOKENS.add(token);
                onNewToken(token);
            } else if (MESSAGING_EVENT.equals(intent.getAction())) {
                RemoteMessage message = new RemoteMessage(intent.getExtras());
                System.out.println("[FCM] message " + message.getMessageId() + " " + message.getData());
                MESSAGES.add(message);
                // Runs on the main thread here, since onStartCommand does; FCM itself calls
                // onMessageReceived on a background thread.
                onMessageReceived(message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
