package utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import app.ads.NativeSettingsIds
import app.timer.data.TimerDao
import app.timer.data.TimerManager
import androidx.core.net.toUri
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.launcherios.pro.R
import java.text.DateFormatSymbols
import model.AlarmRepeat

/** Shared helpers of the clock app: its preferences, the default alarm sound, notifications, DAOs. */
object AlarmUtils {

    /** The sound of a finished timer, looping on the alarm stream until [stopSound]. */
    private var player: MediaPlayer? = null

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

    @JvmStatic
    fun getTimerManager(context: Context): TimerManager = TimerManager.getInstance(context)

    @JvmStatic
    fun timerRepository(context: Context): TimerManager = TimerManager.getInstance(context)

    /** Lets the system read the chosen sound, which a notification channel plays on the app's behalf. */
    @JvmStatic
    fun prepareSound(context: Context, uri: String) {
        if (!uri.startsWith("content://")) return
        try {
            context.grantUriPermission("com.android.systemui", uri.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // a sound the app may not share plays as the channel's default
        }
    }

    /** The label a new alarm starts with. */
    @JvmStatic
    fun alarmLabel(context: Context): String = context.getString(R.string.clock_alarm_label)

    /** Monday to Sunday, each with its bit in Alarm.days (Monday is bit 0) and chosen when [days] holds it. */
    @JvmStatic
    fun repeatOptions(context: Context, days: Int): List<AlarmRepeat> {
        val names = DateFormatSymbols(context.resources.configuration.locales[0]).weekdays
        // Calendar numbers the days from Sunday = 1; the repeat bits start on Monday.
        return (0 until 7).map { i ->
            AlarmRepeat(1 shl i, names[(i + 1) % 7 + 1], days > 0 && days and (1 shl i) != 0)
        }
    }

    @JvmStatic
    fun playSound(context: Context, uri: String) {
        stopSound(context, 0)
        player = try {
            MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                setDataSource(context, uri.toUri())
                isLooping = true
                prepare()
                start()
            }
        } catch (e: Exception) {
            // an unreadable sound leaves only the notification
            null
        }
    }

    /** Stops the sound started by [playSound]; one sound plays at a time, whichever timer [alarmId] names. */
    @JvmStatic
    fun stopSound(context: Context, alarmId: Int) {
        player?.run {
            stop()
            release()
        }
        player = null
    }

    /** Every member takes its context when called, so the alert screen has nothing to set up here. */
    @JvmStatic
    fun initialize(context: Context) {
    }

    /** Ad unit of the clock screens' native ads (the settings one). */
    @JvmStatic
    fun adTitle(): String = NativeSettingsIds.getHomeSettingsId()
}
