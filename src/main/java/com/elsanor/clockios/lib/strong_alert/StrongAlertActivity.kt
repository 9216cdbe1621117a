/*
 * Shows a full-screen alert for a ringing alarm or a finished timer, chosen by the launching
 * intent's action, and drives its sound, vibration, volume ramp and lock-screen clock. onCreate
 * builds the screen and starts a timeout, then a coroutine loads the alarm or timer by id. Only
 * after that load succeeds does setupEffects start playback and bind the buttons. Every exit goes
 * through dismiss(), snooze() or finish(), and onDestroy runs dismiss() itself when no dismissal
 * happened earlier. So stopEffects() and resetVolume() always restore the saved volumes, and an
 * unsnoozed alarm is cancelled and then rescheduled or disabled.
 */
package com.elsanor.clockios.lib.strong_alert

import timers.TimerActions
import app.locale.LocaleActivity
import tracking.ScreenAware
import config.EdgeToEdgeFlags
import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import alarm.AlarmRepository
import android.app.Notification
import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.util.Calendar
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.AlarmClock
import android.util.Log
import android.view.View
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.elsanor.clockios.lib.alarm.AlarmService
import com.elsanor.clockios.lib.timer.models.Timer
import app.alarm.AlarmIntentsKt.clockAlarmIntent
import app.alarm.AlarmIntentsKt.formatTime
import app.prefs.applySavedLanguage
import app.resids.AlarmConfig
import app.resids.AppColors
import app.resids.AppStrings
import kotlinx.coroutines.launch
import model.Alarm
import utils.AlarmUtils
import ui.binding.FontTextBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Also acts as the focus-change listener for its own audio focus request, and as the ScreenAware
 * source that supplies a context and screen name.
 */
class StrongAlertActivity : LocaleActivity(), ScreenAware, AudioManager.OnAudioFocusChangeListener {
    private lateinit var binding: FontTextBinding

    /**
     * Set in setupEffects; while it is null, every volume and focus call is skipped through the
     * safe calls.
     */
    private var audioManager: AudioManager? = null

    private var mediaPlayer: MediaPlayer? = null

    private var vibrator: Vibrator? = null

    /**
     * Alarm-stream volume read when effects start, used both as the ramp's ceiling and as the
     * value resetVolume restores; null means there is nothing to restore.
     */
    private var initialAlarmVolume: Int? = null

    /**
     * Set only when audio focus is refused and music was muted, so resetVolume restores music only
     * in that case.
     */
    private var initialMusicVolume: Int? = null

    /**
     * At most one of alarm and timer is loaded, depending on which action launched the screen;
     * both stay null until the coroutine finishes.
     */
    private var alarm: Alarm? = null

    private var timer: Timer? = null

    /**
     * Set by snooze() before it calls dismiss(), so dismiss() leaves the snoozed alarm scheduled
     * instead of cancelling it.
     */
    private var snoozed = false

    /**
     * Set by dismiss(); onDestroy reads it to avoid repeating the cancel and reschedule work.
     */
    private var dismissed = false

    // BroadcastReceivers
    private val timeTickReceiver = object : BroadcastReceiver() {
        // The system sends ACTION_TIME_TICK once a minute, which keeps the displayed time current
        // while the screen stays open.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_TICK -> refreshClock()
            }
        }
    }

    // Timed handlers
    private val volumeHandler = Handler(Looper.getMainLooper())
    /**
     * Separate handlers let onDestroy clear the volume ramp, the delayed vibration start and the
     * timeout with one call each.
     */
    private val vibrationHandler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so the repository is first fetched on first use, which is a snooze, a dismissal or the
     * coroutine load.
     */
    private val repository by lazy { AlarmRepository.getInstance(this) }

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "strong_alert"
    }

    /**
     * Focus changes are ignored; this listener is passed only because the focus request requires
     * one.
     */
    override fun onAudioFocusChange(focusChange: Int) {
    }

    /**
     * The binding must be inflated before refreshClock and the ad load, because both write into
     * its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)

        Log.i(TAG, "onCreate: ")

        binding = FontTextBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupWindow()
        AlarmUtils.initialize(this)

        // Registered here and unregistered in onDestroy, so each created instance registers
        // exactly once.
        registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        refreshClock()
        loadNativeAd()

        // An intent with neither action still shows the clock but loads nothing and arms no
        // timeout.
        when (intent.action) {
            ACTION_FIRE_ALARM -> showAlarmScreen()
            ACTION_FIRE_TIMER -> showTimerScreen()
        }

        // Re-creating a channel with an existing id does not duplicate it, so running this on
        // every create is harmless.
        createMissingChannel()
    }

    /**
     * Called only after the alarm or timer has loaded, because the sound URI comes from whichever
     * one is set.
     */
    private fun setupEffects() {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The fallback of 7 applies only when audioManager is null; otherwise the current
        // alarm-stream level is used.
        initialAlarmVolume = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM) ?: 7

        if (EdgeToEdgeFlags.EDGE_TO_EDGE_FLAGS_ENABLED) {
            // The timings [500, 500] with repeat index 0 give 500 ms off, then 500 ms on, looping
            // until stopEffects cancels the vibrator; this runs only on API 26+ and when the flag
            // is enabled.
            val pattern = LongArray(2) { 500 }
            vibrationHandler.postDelayed({
                vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator != null) {
                    vibrator?.vibrate(
                        VibrationEffect.createWaveform(pattern, 0)
                    )
                }
            }, 500L)
        }

        // An alarm URI wins over a timer URI; with no URI, or the literal "silent", no player is
        // created and the volume ramp never starts.
        val uri = alarm?.soundUri ?: timer?.soundUri ?: "silent"
        if (uri != "silent") {
            try {
                mediaPlayer = MediaPlayer().apply {
                    setAudioStreamType(AudioManager.STREAM_ALARM)
                    setDataSource(this@StrongAlertActivity, Uri.parse(uri))
                    isLooping = true
                    prepare()
                    start()
                }
                // The ramp starts at 1 with no delay. For an initial volume of 7, the stream is
                // set to 1, 2, 2, 3… and reaches 7 after about 2.2 s.
                scheduleVolumeIncrease(1F, initialAlarmVolume!!.toFloat(), 0)
            } catch (e: Exception) {
                Log.e(TAG, "setupEffects: sound failed, using default alarm sound", e)
                // Fallback to the system default alarm ringtone; if this also fails, only
                // vibration, if enabled, is left.
                try {
                    mediaPlayer = MediaPlayer().apply {
                        setAudioStreamType(AudioManager.STREAM_ALARM)
                        setDataSource(
                            this@StrongAlertActivity,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        )
                        isLooping = true
                        prepare()
                        start()
                    }
                    scheduleVolumeIncrease(1F, initialAlarmVolume!!.toFloat(), 0)
                } catch (e: Exception) {
                    Log.e(TAG, "setupEffects: default alarm sound failed", e)
                }
            }
        }

        // Request audio focus for the alarm sound
        if (!requestAudioFocus()) {
            // The music stream is muted only when focus is not granted. The old level is saved
            // first so resetVolume can put it back.
            try {
                // Save the current music volume
                initialMusicVolume =
                    audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Set the music volume to mute while alarm is playing
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)

            } catch (e: SecurityException) {
                Log.e(TAG, "setupEffects: music volume failed", e)
            }
        }
    }

    /**
     * Each step adds 0.5 and is capped at maxVolume. After reaching the cap, it keeps reposting
     * itself every 200 ms until onDestroy clears volumeHandler.
     */
    private fun scheduleVolumeIncrease(
        volume: Float, maxVolume: Float, delay: Long
    ) {
        val fadeTime = 200L
        volumeHandler.postDelayed({
            // With maxVolume 0, the first step is already capped to 0, so the stream stays silent.
            val newVolume = (volume + 0.5F).coerceAtMost(maxVolume)
            try {
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_ALARM, newVolume.toInt(), 0
                )
            } catch (e: SecurityException) {
                Log.d(TAG, "scheduleVolumeIncrease: ", e)
            }
            // Later steps always use the 200 ms fadeTime; only the first call uses the caller's
            // delay.
            scheduleVolumeIncrease(newVolume, maxVolume, fadeTime)
        }, delay)
    }

    /**
     * Does nothing when no alarm was loaded, so a timeout on an alarm that failed to load posts no
     * notification.
     */
    private fun postMissingNotification() {
        val alarm = alarm ?: return
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(
            this, NOTIFICATION_CHANNEL_ID_MISSING
        ).setStyle(NotificationCompat.BigTextStyle()).setSmallIcon(AlarmConfig.notificationIcon)
            .setContentIntent(clockAlarmIntent(this, -1))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(getString(AppStrings.missingAlarmTitle))
            .setContentText(getString(AppStrings.missingAlarmMessage) + formatTime(alarm))
            .build()
        // The alarm id is used as the notification id, so a second miss of the same alarm replaces
        // the earlier notice.
        notificationManager.notify(alarm.id, notification)
    }

    /**
     * Returns true only when focus is granted. A null audioManager or any exception yields false,
     * which makes setupEffects mute music.
     */
    private fun requestAudioFocus(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val am = audioManager ?: return false
                val focusRequest = AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN
                ).setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                ).setOnAudioFocusChangeListener(this).build()

                val result = am.requestAudioFocus(focusRequest)
                return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

            } else {
                val am = audioManager ?: return false
                val result = am.requestAudioFocus(
                    this, // onAudioFocusChangeListener
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
                return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        } catch (e: Exception) {
            Log.e(TAG, "setupEffects: music pause failed", e)
        }
        return false
    }

    /**
     * Effects stop before scheduling, and snoozed is set before dismiss(), so dismiss() skips
     * cancelling the alarm. Minutes are multiplied by 60 to match the 540 used for the default
     * nine minutes; for example, 5 becomes 300.
     */
    private fun snooze(alarm: Alarm, snoozeMins: Int? = null) {
        stopEffects()
        if (snoozeMins != null) {
            repository.setupAlarmClock(alarm, snoozeMins * 60)
        } else {
            // no duration given, snooze the alarm for 9 minutes
            repository.setupAlarmClock(alarm, 540)
        }
        snoozed = true
        dismiss()
    }

    /**
     * Each stream is restored only when a level was saved. A SecurityException is logged and does
     * not stop the other stream from being restored.
     */
    private fun resetVolume() {
        if (initialAlarmVolume != null) {
            try {
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_ALARM, initialAlarmVolume!!, 0
                )
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: ", e)
            }
        }
        if (initialMusicVolume != null) {
            try {
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC, initialMusicVolume!!, 0
                )
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: music", e)
            }
        }
    }

    /**
     * Controlled by a remote config flag. The full-click size is used only when
     * isNativeFullClickAllowed allows it.
     */
    private fun loadNativeAd() {
        if (AppConfig.getInstance().getBoolean("enable_native_strong_alert")) {
            val isInteractive = isNativeFullClickAllowed(this, "clock_other")
            val activityNativeManager =
                AdManagerProvider.getInstance().getActivityNativeManager()
            val config =
                BannerConfig.BannerConfigBuilder().setTitle(AlarmUtils.adTitle()).setSize(
                    if (isInteractive) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL
                ).setClickable(true).setPadding(getColor(AppColors.accent))
                    .setBorderColor(getColor(AppColors.accent))
                    .setWidth(getColor(AppColors.surface))
                    .setBackgroundColor(getColor(AppColors.border))
                    .setStrokeColor(getColor(AppColors.text)).build()

            // The callback passed last runs dismiss(), so this path closes the alert like a normal
            // dismissal, including alarm cancellation.
            activityNativeManager.renderLayoutWithoutAd(
                this, this, binding.contentFrame.apply {
                    tag = TAG
                }, config) { dismiss() }
        }
    }

    /**
     * The timeout is armed before loading, so it also closes a screen whose alarm failed to load;
     * alarmDismissTimeout is 1,800,000 ms, that is 30 minutes.
     */
    private fun showAlarmScreen() {
        // Report the alarm as missed and close if nobody reacts in time
        timeoutHandler.postDelayed(
            {
                postMissingNotification()
                dismiss()
            }, alarmDismissTimeout
        )
        lifecycleScope.launch {
            alarm = loadAlarm()
            Log.i(TAG, "bindAlarm: loaded alarm $alarm")
            // Snooze-enabled alarms get a snooze button plus a separate dismiss caption; others
            // reuse the body button for dismiss and hide the caption.
            alarm?.let { alarm ->
                setupEffects()
                binding.buttonText.text = alarm.label.ifEmpty { getString(AppStrings.defaultAlarmLabel) }
                if (alarm.snooze) {
                    binding.bodyText.text = getString(AppStrings.snooze)
                    binding.bodyText.setOnClickListener { snooze(alarm) }
                    binding.captionText.text = getString(AppStrings.dismiss)
                    binding.captionText.setOnClickListener { dismiss() }
                    binding.captionText.visibility = View.VISIBLE
                } else {
                    binding.bodyText.text = getString(AppStrings.dismiss)
                    binding.bodyText.setOnClickListener { dismiss() }
                    binding.captionText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The timer timeout is 300,000 ms, that is 5 minutes. It calls finish() directly, and
     * onDestroy then runs dismiss(), which only stops effects because no alarm is set.
     */
    private fun showTimerScreen() {
        // Stop the timer and close if nobody reacts in time
        timeoutHandler.postDelayed(
            {
                timer?.id?.let { TimerActions.stop(this, it) }
                finish()
            }, timerDismissTimeout
        )
        lifecycleScope.launch {
            timer = loadTimer()
            Log.i(TAG, "bindTimer: loaded timer $timer")
            timer?.let { timer ->
                setupEffects()
                binding.buttonText.text = timer.label.ifEmpty { getString(AppStrings.defaultTimerLabel) }
                binding.bodyText.text = getString(AppStrings.dismiss)
                // Both timer buttons finish without calling dismiss(); cleanup then happens in
                // onDestroy because dismissed is still false.
                binding.bodyText.setOnClickListener {
                    TimerActions.stop(this@StrongAlertActivity, timer.id)
                    finish()
                }
                binding.captionText.text = getString(AppStrings.delete)
                binding.captionText.setOnClickListener {
                    TimerActions.delete(this@StrongAlertActivity, timer.id)
                    finish()
                }
            }
        }
    }

    /**
     * Notification channels exist only on API 26+, so older versions skip this and post to the
     * channel id without creating it.
     */
    private fun createMissingChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val name: CharSequence = getString(AppStrings.missingAlarmTitle)
        val description: String = getString(AppStrings.missingAlarmTitle)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID_MISSING,
            name,
            importance
        )
        channel.description = description
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Register the channel with the system
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Safe to call repeatedly: the player and vibrator are nulled after release, so a second call
     * does nothing beyond resetting the volumes again.
     */
    private fun stopEffects() {
        resetVolume()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
    }

    /**
     * Handles both alarms and timers. With no alarm loaded, or after a snooze, only the cleanup
     * steps below run.
     */
    private fun dismiss() {
        val alarm = alarm
        if (!snoozed && alarm != null) {
            repository.cancelAlarm(alarm)
            // A positive days value schedules the next occurrence and a negative one sends
            // AlarmService a disable request. Zero only cancels.
            if (alarm.days > 0) {
                repository.scheduleNextAlarm(alarm)
            }
            if (alarm.days < 0) {
                val intent = Intent(this, AlarmService::class.java)
                intent.setAction("ACTION_DISABLE_ALARM")
                intent.putExtra("alarm_id", alarm.id)
                startService(intent)
            }
        }
        // Set before finish() so the onDestroy that follows takes the stopEffects-only branch.
        dismissed = true
        stopEffects()
        finish()
        overridePendingTransition(0, 0)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID_FULL_SCREEN)
    }

    /**
     * An id of -1 is the missing-extra default; any id of 0 or more is looked up.
     */
    private suspend fun loadAlarm(): Alarm? {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        return if (alarmId > -1)
            repository.getAlarmById(alarmId) else null
    }

    private suspend fun loadTimer(): Timer? {
        val timerId = intent.getIntExtra(EXTRA_TIMER_ID, -1)
        return if (timerId > -1)
            AlarmUtils.timerRepository(this).getTimerById(timerId) else null
    }

    /**
     * Both formatters use the device's default locale. The time uses 24-hour HH:mm whatever the
     * user's 12/24-hour setting.
     */
    private fun refreshClock() {
        val currentTime = Calendar.getInstance().timeInMillis
        val date = Date(currentTime)
        val timeFormat = "HH:mm"
        val timeFormatter = SimpleDateFormat(timeFormat, Locale.getDefault())
        val formattedTime = timeFormatter.format(date)
        binding.subtitleText.text = formattedTime

        // Format date
        val dateFormat = "EEEE, d MMMM"
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        val formattedDate = formatter.format(date)
        binding.titleText.text = formattedDate
    }

    /**
     * Clearing the handlers first stops a pending ramp step, vibration start or timeout from
     * running after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(timeTickReceiver)
        volumeHandler.removeCallbacksAndMessages(null)
        vibrationHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)

        // An exit without an explicit dismissal, such as the system closing the activity, is
        // treated as a dismissal, so an unsnoozed alarm is still cancelled and rescheduled or
        // disabled.
        if (!dismissed) {
            dismiss()
        } else {
            stopEffects()
        }
    }

    /**
     * A repeat launch of this screen arrives here. A snooze request snoozes the loaded alarm, and
     * any other action dismisses.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when (intent?.action) {
            AlarmClock.ACTION_SNOOZE_ALARM -> {
                val snoozeMins: Int = intent.getIntExtra(
                    AlarmClock.EXTRA_ALARM_SNOOZE_DURATION, -1
                )
                // Does nothing for a timer screen or before the alarm has loaded, since alarm is
                // still null.
                alarm?.let { alarm ->
                    if (snoozeMins == -1) {
                        // no duration given, use the default snooze
                        snooze(alarm)
                    } else {
                        snooze(alarm, snoozeMins)
                    }
                }
            }

            else -> dismiss()
        }
    }

    /**
     * Declared last, but as a property initializer it is created with the instance, before
     * onCreate posts the timeout.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "IOSAlarm_StrongAlertActivity"
        private const val ACTION_FIRE_ALARM = "action_fire_alarm"
        private const val ACTION_FIRE_TIMER = "action_fire_timer"
        private const val EXTRA_TIMER_ID = "extra_timer_id"
        private const val NOTIFICATION_CHANNEL_ID_MISSING = "alarm_missing_notification_channel"
        // Fixed id of the full-screen notification, which dismiss() cancels so it does not outlive
        // the screen.
        private const val NOTIFICATION_ID_FULL_SCREEN = 9998
        private const val alarmDismissTimeout = 1800000L
        private const val timerDismissTimeout = 300000L
    }
}
