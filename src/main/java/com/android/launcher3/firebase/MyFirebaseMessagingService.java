/*
 * Handles Firebase Cloud Messaging data messages only while the launcher is in the foreground,
 * dispatching on the "type" data value: "in_app_update" sends a local broadcast with that action,
 * "weather_forecast" schedules a weather notification, and "noti" hands the whole message to
 * AppNotifications. Messages that arrive in the background, carry no data, or have an unknown type
 * are dropped. A new token is only logged.
 */
package com.android.launcher3.firebase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.launcher3.LauncherApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.notify.AppNotifications;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d(TAG, "token firebase received");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived: " + remoteMessage.getData());

        // The cast requires the application class to be LauncherApplication, or it throws
        // ClassCastException.
        LauncherApplication application = (LauncherApplication) getApplication();
        if (!application.isForeground()) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) {
            return;
        }

        // getOrDefault gives "" when the key is missing; the null check covers a key that is
        // present with a null value.
        String type = data.getOrDefault("type", "");
        if (type == null || type.isEmpty()) {
            return;
        }

        switch (type) {
            case "in_app_update": {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                        new Intent("in_app_update"));
                break;
            }
            case "weather_forecast": {
                AppNotifications.scheduleWeatherNotification(this, 0L);
                break;
            }
            case "noti": {
                AppNotifications.handleRemoteMessage(this, remoteMessage);
                break;
            }
        }
    }
}
