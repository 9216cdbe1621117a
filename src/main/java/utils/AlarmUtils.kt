package utils

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import app.timer.data.TimerDao
import com.elsanor.clockios.lib.common.data.ClockDatabase

/** Shared helpers of the clock app: its preferences, the default alarm sound, notifications, DAOs. */
object AlarmUtils {

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("clock_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getDefaultRingtoneUri(context: Context): Uri =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
            ?: Settings.System.DEFAULT_ALARM_ALERT_URI

    @JvmStatic
    fun getDefaultRingtoneName(context: Context): String =
        RingtoneManager.getRingtone(context, getDefaultRingtoneUri(context))?.getTitle(context) ?: ""

    @JvmStatic
    fun createTimerDao(context: Context): TimerDao =
        ClockDatabase.getInstance(context).timerDao()

    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        context.getSystemService(NotificationManager::class.java).cancel(id)
    }

    @JvmStatic
    fun deleteNotificationChannel(context: Context, channelId: String) {
        context.getSystemService(NotificationManager::class.java).deleteNotificationChannel(channelId)
    }
}
