/*
 * Reacts to alarm intents by their action string, looking alarms up in the repository from
 * coroutines on a main-thread scope. When an alarm fires, it posts an insistent, high-priority
 * notification with a full-screen ringing screen and cancels it after five minutes. Hide, snooze
 * and disable requests cancel that notification by the alarm id or turn one-time alarms off.
 * Repeating alarms are queued for their next ring when their notification is posted, and a
 * reschedule request re-queues every stored alarm. The repository is set in onCreate, before any
 * command is handled.
 */
package com.elsanor.clockios.lib.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import ads.AdManagerProvider
import alarm.AlarmRepository
import com.elsanor.clockios.lib.strong_alert.StrongAlertActivity
import broadcast.BroadcastSender
import app.alarm.AlarmIntentsKt.clockAlarmIntent
import app.alarm.AlarmIntentsKt.currentMinuteOfDay
import app.alarm.AlarmIntentsKt.hideAlarmIntent
import app.alarm.AlarmIntentsKt.snoozeAlarmIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.Alarm
import app.resids.AlarmConfig
import app.resids.AppStrings
import utils.AlarmUtils

class AlarmService : Service() {

    companion object {
        private const val ALARM_ID_EXTRA = "alarm_id"
    }

    /**
     * Lives as long as the service and is cancelled in onDestroy, which also drops any pending
     * five-minute auto-dismiss delay.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var repository: AlarmRepository

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Every handler reads this lateinit field, so it must be assigned before onStartCommand
        // runs.
        repository = AlarmRepository.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.coroutineContext.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart can deliver a null intent, which carries no action, so nothing is
        // handled.
        if (intent == null) return START_STICKY
        Log.i("IOSAlarm_AlarmService", "onStartCommand: ${intent.action} ${intent.getIntExtra(ALARM_ID_EXTRA, -1)}")
        // Unknown actions fall through silently, and START_STICKY is still returned.
        when (intent.action) {
            "ACTION_ALARM_ON_TIME" -> handleAlarmOnTime(intent)
            "ACTION_SNOOZE_ALARM" -> handleSnoozeAlarm(intent)
            "ACTION_DISABLE_ALARM" -> handleDisableAlarm(intent)
            "ACTION_HIDE_ALARM" -> handleHideAlarm(intent)
            "ACTION_RESCHEDULE_ALARMS" -> rescheduleAlarms()
        }
        return START_STICKY
    }

    /**
     * Alarm fired: show the notification and dismiss it after five minutes.
     */
    private fun handleAlarmOnTime(intent: Intent) {
        val alarmId = intent.getIntExtra(ALARM_ID_EXTRA, -1)
        // A missing extra yields -1, so this guard rejects intents without an id; an id of 0 is
        // rejected too.
        if (alarmId <= 0) return
        scope.launch {
            val alarm = repository.getAlarmById(alarmId) ?: return@launch
            showNotification(alarm)
            // 5 * 60 * 1000 = 300000 ms. If the scope is cancelled first, the notification is not
            // cancelled here.
            delay(5 * 60 * 1000L)
            AlarmUtils.cancelNotification(this@AlarmService, alarmId)
        }
    }

    private fun handleHideAlarm(
        intent: Intent
    ) {
        val alarmId = intent.getIntExtra(ALARM_ID_EXTRA, -1)
        // The channel is deleted even when the alarm id is invalid, because that check comes
        // afterwards.
        val channelId = intent.getStringExtra("Alarm_Channel")
        if (channelId != null) {
            AlarmUtils.deleteNotificationChannel(
                this,
                channelId
            )
        }

        if (alarmId <= 0) return
        AlarmUtils.cancelNotification(this, alarmId)
        // Reuses the same intent, so the disable step reads the same alarm_id extra.
        handleDisableAlarm(intent)
    }

    // Disables a one-time alarm and notifies listeners
    private fun handleDisableAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra(ALARM_ID_EXTRA, -1)
        if (alarmId <= 0) {
            return
        }
        scope.launch {
            val alarm = repository.getAlarmById(alarmId)
            if (alarm != null && alarm.days < 0) {
                // One time alarm - always disable after trigger
                val result = repository.setAlarmEnabled(alarm.id, false)
                // Listeners hear of the change only when the repository reports the update
                // succeeded.
                if (result) {
                    BroadcastSender.getInstance(applicationContext).sendBroadcast(
                        Intent("DISABLE_ALARM_ACTION")
                            .putExtra(ALARM_ID_EXTRA, alarm.id)
                    )
                }
            }
        }
    }

    /** Reschedules all stored alarms except expired one-time alarms. */
    private fun rescheduleAlarms() {
        scope.launch {
            val alarms = repository.loadAlarms()
            for (alarm in alarms) {
                // Only days == -1 counts as expired here. For example, an alarm at 420 (7:00) is
                // skipped when the current minute is 480, but it is scheduled when the alarm is at
                // 500.
                if (alarm.days == -1 && alarm.timeInMinutes <= currentMinuteOfDay()) {
                    // Skip expired one-time alarms
                    continue
                }
                repository.scheduleNextAlarm(alarm)
            }
        }
    }

    private fun handleSnoozeAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra(ALARM_ID_EXTRA, -1)
        if (alarmId <= 0) return

        // Removed before the repository lookup, so the notification disappears even if the alarm
        // no longer exists.
        AlarmUtils.cancelNotification(this, alarmId)
        scope.launch {
            val alarm = repository.getAlarmById(alarmId) ?: return@launch
            // The same fixed argument 540 is passed for every snooze.
            repository.setupAlarmClock(alarm, 540)
        }
    }

    private fun showNotification(
        alarm: Alarm
    ) {

        // Tells the app-open ad component to skip its next show before the alarm notification is
        // posted.
        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        val notification = buildNotification(clockAlarmIntent(this, alarm.id), alarm)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // The alarm id doubles as the notification id, so cancelNotification with that id
            // removes it, and a repeat firing replaces it rather than stacking.
            notificationManager.notify(alarm.id, notification)
        } catch (exception: Exception) {
            Toast
                .makeText(this, AppStrings.notificationError, Toast.LENGTH_SHORT)
                .show()
        }

        // Only repeating alarms (days > 0) are queued for their next occurrence, at the moment
        // they ring.
        if (alarm.days > 0) {
            repository.scheduleNextAlarm(alarm)
        }
    }

    /** The ringing screen for this alarm, shown over the lock screen by the notification. */
    private fun strongAlertIntent(alarm: Alarm): PendingIntent = PendingIntent.getActivity(
        this, alarm.id,
        Intent(this, StrongAlertActivity::class.java).setAction("action_fire_alarm").putExtra(ALARM_ID_EXTRA, alarm.id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private fun buildNotification(
        pendingIntent: PendingIntent,
        alarm: Alarm
    ): Notification {
        val uri = alarm.soundUri
        // "silent" is a marker value, so no sound is prepared for it.
        if (uri != "silent") {
            AlarmUtils.prepareSound(this, uri)
        }
        val selectedChannelId =
            "ios_alarm_channel_" + uri + "_" + alarm.vibrate
        // An empty label falls back to the default alarm label as the channel name.
        val description = alarm.label.ifEmpty { getString(AppStrings.alarmLabel) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                selectedChannelId,
                description,
                NotificationManager.IMPORTANCE_HIGH
            )
            // The channel bypasses Do Not Disturb, and the alarm-usage attributes route its sound
            // to the alarm stream.
            channel.setBypassDnd(true)
            channel.enableLights(true)
            channel.enableVibration(alarm.vibrate)

            channel.setSound(uri.toUri(), audioAttributes)

            notificationManager.createNotificationChannel(channel)
        }

        val hideIntent = hideAlarmIntent(
            this,
            alarm,
            selectedChannelId
        )

        // Tapping opens the given content intent, while the full-screen intent launches the
        // ringing screen.
        val notificationBuilder =
            NotificationCompat
                .Builder(this, selectedChannelId)
                .setContentTitle(getString(AppStrings.alarmTitle))
                .setContentText(getString(AppStrings.alarmLabel))
                .setSmallIcon(AlarmConfig.notificationIcon)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(strongAlertIntent(alarm), true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .addAction(
                    AlarmConfig.notificationIcon,
                    getString(AppStrings.dismissAction),
                    hideIntent
                )
                .setDeleteIntent(hideIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        if (alarm.snooze) {
            val snoozeIntent = snoozeAlarmIntent(this, alarm)
            notificationBuilder.addAction(
                AlarmConfig.notificationIcon,
                getString(AppStrings.snoozeAction),
                snoozeIntent
            )
        }
        // Play silently when no sound is selected
        if (uri != "silent") {
            // Only takes effect below API 26; on newer versions the channel's sound applies.
            @Suppress("DEPRECATION")
            notificationBuilder.setSound(uri.toUri(), AudioManager.STREAM_ALARM)
        }
        if (alarm.vibrate) {
            // LongArray(2) { 500L } gives [500, 500]: wait 500 ms, then vibrate for 500 ms.
            notificationBuilder.setVibrate(LongArray(2) { 500L })
        }
        val notification = notificationBuilder.build()
        // FLAG_INSISTENT repeats the sound until the notification is cancelled, for example by the
        // five-minute auto-dismiss.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        return notification
    }
}
