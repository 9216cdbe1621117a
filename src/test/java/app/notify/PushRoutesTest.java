/*
 * Sends three push messages of type "noti" through the messaging service's onMessageReceived, each
 * naming a store section in intent_screen and using that name as its title. It then reads every
 * notification posted to the shadow NotificationManager and checks that its content intent targets
 * the splash activity. Each title is mapped to its extra_theme_nav tab index, so one map
 * comparison checks all three routes.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.firebase.MyFirebaseMessagingService;
import com.android.launcher3.theme.SplashRalveTraActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** "noti" pushes naming the store's sections: each notification opens its own section. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutesTest {

    @Test
    public void eachStoreSectionPushOpensItsOwnTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted and the channels are created before any push, so
        // the service can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppNotifications.createChannels(app);
        Robolectric.buildActivity(Activity.class).setup(); // pushes are handled in the foreground
        for (String screen : new String[] {"theme_pack", "wallpaper_pack", "icon_pack"}) {
            Bundle message = new Bundle();
            message.putString("type", "noti");
            message.putString("intent_screen", screen);
            message.putString("gcm.notification.title", screen);
            // A fresh service instance handles each message.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                    .onMessageReceived(new RemoteMessage(message));
        }

        // All three stay in the shade; a tap on each opens the store on its tab.
        Map<String, Integer> tabs = new HashMap<>();
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(SplashRalveTraActivity.class.getName(), tap.getComponent().getClassName());
            // Keying by title works because each message used its section name as its title; -1
            // marks a missing tab extra.
            tabs.put(posted.extras.getString(Notification.EXTRA_TITLE), tap.getIntExtra("extra_theme_nav", -1));
        }
        // The tab order differs from the send order: icon_pack maps to 1 and wallpaper_pack to 2.
        assertEquals(Map.of("theme_pack", 0, "icon_pack", 1, "wallpaper_pack", 2), tabs);
    }
}
