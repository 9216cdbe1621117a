/*
 * Receives cloud messages and passes them to NotificationHelper only while the launcher
 * application reports itself in the foreground; otherwise the message is dropped. A new
 * registration token is only noted in the log.
 */
package com.alretra.launcherios.notifications;

import com.alretra.launcherios.LauncherApplication;
import com.alretra.launcherios.util.AppLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (!((LauncherApplication) getApplication()).isInForeground()) {
            return;
        }
        NotificationHelper.handleMessage(this, remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token itself is kept out of the log.
        AppLogger.logMessage("MyFirebaseMsgService", "token firebase received");
    }
}
