/*
 * Builds the channel object only; nothing is registered until createNotificationChannel runs.
 */
package app.notify;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
