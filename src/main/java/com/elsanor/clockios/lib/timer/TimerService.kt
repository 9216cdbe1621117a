/*
 * Runs countdown timers inside an Android service. Each active countdown is a CountDownTimer
 * stored in countDownTimers under its timer id. Every tick saves the timer's remaining time
 * through the timer manager and broadcasts a refresh. Requests reach the service as intent actions
 * in onStartCommand or as direct calls through the binder. Each request loads the timer by id and
 * then starts, pauses, adds or deletes it. When a countdown ends, the timer is saved as Idle and a
 * sounding notification is posted. onCreate restarts timers saved as Running, and onDestroy
 * cancels all countdowns and pending coroutines.
 */
package com.elsanor.clockios.lib.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import ads.AdManagerProvider
import app.alarm.AlarmIntentsKt.clockTabIntent
import broadcast.BroadcastSender
import app.resids.AlarmConfig
import app.resids.AppStrings
import app.timer.intent.TimerIntents
import utils.AlarmUtils
import utils.toMillis
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimerService : Service() {
    /**
     * Coroutines launched here run on the main thread, apart from the IO block in
     * restoreRunningTimers. onDestroy cancels this scope, which also drops pending delayed work.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the countdown for each timer id. startTimer replaces any earlier entry for the same
     * id. pauseTimer and deleteTimer remove entries, and onDestroy clears the map.
     */
    private val countDownTimers = mutableMapOf<Int, CountDownTimer>()

    private fun createTimerNotificationChannel() {
        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(AppStrings.timerChannelName)
            val desc = getString(AppStrings.timerChannelDescription)

            val channel = NotificationChannel(
                "timer_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = desc
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Builds the notification for a finished timer. It has one side effect: unless the sound is
     * "silent", it starts that sound through AlarmUtils.playSound.
     */
    private fun buildTimerNotification(
        pendingIntent: PendingIntent,
        timer: Timer
    ): Notification {
        val soundUriString = timer.soundUri

        if (soundUriString != "silent") {
            AlarmUtils.playSound(
                context = this@TimerService,
                uri = soundUriString
            )
        }

        // The app cannot change a channel's sound and vibration once the channel exists. For that
        // reason the id encodes both settings, so each combination gets its own channel. For
        // example, sound X with vibrate false ends in "X_false". deleteTimer rebuilds this id with
        // the same formula.
        val channelId = "ios_timer_channel_" + soundUriString + "_" + timer.vibrate
        // An empty label falls back to the default label. The result is used both as the channel
        // name and as the content text.
        val timerLabelText: CharSequence = timer.label.ifEmpty {
            getString(AppStrings.defaultTimerLabel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Plays through the alarm stream with audibility enforced, so the sound uses alarm
            // volume.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as
                    NotificationManager

            // Uses high importance so the notification can appear as a heads-up alert. It also
            // bypasses Do Not Disturb, using the sound and vibration chosen above.
            val channel = NotificationChannel(
                channelId,
                timerLabelText,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setBypassDnd(true)
                enableLights(true)
                enableVibration(timer.vibrate)
                setSound(Uri.parse(soundUriString), audioAttributes)
            }

            notificationManager.createNotificationChannel(channel)
        }

        // Built once and used as the delete intent. The stop action builds its own intent with the
        // same call.
        val timerIntent = TimerIntents.timerIntent(this@TimerService, timer)

        val iconResId = AlarmConfig.smallIcon

        // Tapping the notification fires the pendingIntent supplied by the caller. The delete
        // action passes channelId along with the timer.
        val notificationBuilder =
            NotificationCompat.Builder(this@TimerService, channelId).setContentTitle(
                getString(AppStrings.defaultTimerLabel)
            ).setContentText(timerLabelText).setSmallIcon(iconResId).setContentIntent(
                pendingIntent
            ).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.FLAG_INSISTENT)
                .setAutoCancel(true)
                .addAction(
                    AlarmConfig.actionIcon,
                    getString(AppStrings.stopActionLabel),
                    TimerIntents.timerIntent(this@TimerService, timer),
                ).addAction(
                    iconResId,
                    getString(AppStrings.deleteActionLabel),
                    TimerIntents.channelIntent(this@TimerService, timer, channelId)
                ).setDeleteIntent(timerIntent).setVisibility(
                    NotificationCompat.VISIBILITY_PUBLIC
                )

        // From API 26 the channel's sound takes over, so this builder sound applies only on older
        // versions.
        if (soundUriString != "silent") {
            notificationBuilder.setSound(
                Uri.parse(soundUriString),
                NotificationCompat.`FLAG_INSISTENT`
            )
        }

        if (timer.vibrate) {
            val delayTime = 500L
            // Produces the pattern [500, 500]: wait 500 ms, then vibrate for 500 ms.
            val vibratePattern = LongArray(2) { delayTime }
            notificationBuilder.setVibrate(vibratePattern)
        }

        val notification = notificationBuilder.build()

        // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or opened.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT

        return notification
    }

    /**
     * Called when a countdown finishes. It calls stopSound for this id before posting the
     * notification that starts the sound again. After five minutes it calls stopSound again,
     * unless onDestroy has cancelled the scope first.
     */
    private fun scheduleAutoStop(timer: Timer) {
        AlarmUtils.stopSound(
            context = this@TimerService,
            alarmId = timer.id
        )

        scope.launch {
            showFinishedNotification(timer)
            // Stop the sound after five minutes if nobody dismissed it
            delay(5 * 60 * 1000)
            AlarmUtils.stopSound(
                context = this@TimerService,
                alarmId = timer.id
            )
        }
    }

    /**
     * Loads every timer off the main thread and restarts only those saved as Running. Each
     * restarted countdown begins from the last tick that was saved for it.
     */
    private fun restoreRunningTimers() {
        scope.launch {
            val timers = withContext(Dispatchers.IO) {
                AlarmUtils.getTimerManager(this@TimerService).getAllTimers()
            }
            timers.forEach {
                if (it.state is TimerState.Running) {
                    createCountDownTimer(it).apply {
                        countDownTimers[it.id] = this
                        start()
                    }
                }
            }
        }

    }

    private fun notifyTimerUpdated(timer: Timer) {

    }

    /**
     * First asks the app-open manager to skip its next show, then posts the notification. The
     * notification id is timer.id, so deleteTimer's cancel(timerId) removes it.
     */
    private fun showFinishedNotification(timer: Timer) {
        AdManagerProvider.getInstance().getAppOpenManager().skipNextShow()
        val notification = buildTimerNotification(
            pendingIntent = clockTabIntent(this),
            timer = timer
        )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as
                NotificationManager

        // If posting fails, the service shows a toast instead of crashing.
        try {
            notificationManager.notify(timer.id, notification)
        } catch (_: Exception) {
            Toast.makeText(
                this@TimerService,
                AppStrings.timerErrorMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Chooses the starting time from the timer's state. Running and Paused resume from their saved
     * tick; any other state uses the full duration. For example, Paused with tick 42000 resumes at
     * 42 s, and an Idle 90-second timer starts at 90000 ms.
     */
    fun createCountDownTimer(timer: Timer): CountDownTimer {
        val time: Long
        if (timer.state is TimerState.Running) {
            val runningState = timer.state as TimerState.Running
            time = runningState.tick
        } else if (timer.state is TimerState.Paused) {
            val runningState = timer.state as TimerState.Paused
            time = runningState.tick
        } else {
            time = timer.seconds.toMillis()
        }
        // Ticks every 1000 ms. Each tick saves Running state with total set to the full duration
        // and tick set to the remaining milliseconds.
        val countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateTimerState(
                    timer,
                    TimerState.Running(
                        total = timer.seconds.toMillis(),
                        tick = millisUntilFinished
                    )
                )
                notifyTimerUpdated(
                    timer.copy(
                        state = TimerState.Running(
                            total = timer.seconds.toMillis(),
                            tick = millisUntilFinished
                        )
                    )
                )
            }

            // Saving Idle here keeps restoreRunningTimers from restarting a finished timer.
            override fun onFinish() {
                updateTimerState(
                    timer, TimerState.Idle
                )
                scheduleAutoStop(timer)

            }
        }
        return countDownTimer
    }

    /**
     * The timer is read before its row is deleted, so the channel id can be rebuilt from its sound
     * and vibrate settings. The steps then run in order: cancel the notification, delete the
     * channel, cancel the countdown, delete the stored timer, and broadcast the deletion.
     */
    fun deleteTimer(timerId: Int) {
        scope.launch {
            val timer = AlarmUtils.getTimerManager(this@TimerService).getTimerById(timerId)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as
                        NotificationManager
            notificationManager.cancel(timerId)
            val channelId =
                "ios_timer_channel_" + timer?.soundUri + "_" + timer?.vibrate
            AlarmUtils.deleteNotificationChannel(
                context = this@TimerService,
                channelId = channelId
            )
            countDownTimers[timerId]?.cancel()
            countDownTimers.remove(timerId)
            AlarmUtils.getTimerManager(this@TimerService).deleteTimer(timerId)
            BroadcastSender.getInstance(this@TimerService)
                .sendBroadcast(Intent().apply {
                    action = "action_delete_timer"
                    putExtra("extra_timer_id", timerId)
                })
        }
    }

    /**
     * Clears the id and sets the state to Idle, so the new timer runs its full duration. The id
     * returned by insertTimer is written back before startTimer runs, so the countdown and the
     * broadcasts use the stored id.
     */
    fun addTimer(timer: Timer) {
        scope.launch {
            val newTimer = timer.copy(
                id = 0,
                state = TimerState.Idle,
                createdAt = System.currentTimeMillis()
            )
            val id = AlarmUtils.getTimerManager(this@TimerService).insertTimer(newTimer)
            newTimer.id = id.toInt()
            startTimer(newTimer)
        }
    }

    /**
     * Starts the new countdown first, then cancels whatever was stored for the id and replaces it.
     * This keeps at most one mapped countdown per id.
     */
    fun startTimer(timer: Timer) {
        val countDownTimer = createCountDownTimer(timer).start()
        this.countDownTimers[timer.id]?.cancel()
        this.countDownTimers[timer.id] = countDownTimer

        BroadcastSender.getInstance(this@TimerService)
            .sendBroadcast(Intent().apply {
                action = "action_start_timer"
                putExtra("extra_timer_id", timer.id)
            })
        notifyTimerUpdated(timer)
    }

    /**
     * Does nothing unless the timer passed in is Running. Its Running tick becomes the paused
     * tick: for example, tick 30000 becomes Paused(tick 30000), and startTimer later resumes from
     * 30 s.
     */
    fun pauseTimer(timer: Timer) {
        if (timer.state is TimerState.Running) {
            this.countDownTimers[timer.id]?.cancel()
            this.countDownTimers.apply {
                remove(timer.id)
            }
            this.updateTimerState(
                timer, TimerState.Paused(
                    total = timer.seconds.toMillis(),
                    tick = (timer.state as TimerState.Running).tick
                )
            )
            notifyTimerUpdated(
                timer.copy(
                    state = TimerState.Paused(
                        total = timer.seconds.toMillis(),
                        tick = (timer.state as TimerState.Running).tick
                    )
                )
            )
        }
    }

    /**
     * Each bind returns a new LocalBinder.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createTimerNotificationChannel()
        restoreRunningTimers()

    }

    /**
     * Cancels every countdown before the scope. Cancelling the scope drops pending five-minute
     * stops and any unsaved state writes.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimers.forEach { (_, timer) ->
            timer.cancel()
        }
        countDownTimers.clear()
        scope.coroutineContext.cancel()
    }

    /**
     * A missing timer-id extra becomes 0. START_NOT_STICKY means the system does not recreate the
     * service after a kill unless intents are still pending.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            intent?.let {
                when (it.action) {
                    "action_start_timer" -> {
                        val timerId = it.getIntExtra("extra_timer_id", 0)
                        val timer = AlarmUtils.getTimerManager(this@TimerService)
                            .getTimerById(timerId)
                        timer?.let { startTimer(it) }
                    }

                    "action_stop_timer" -> {
                        val timerId = it.getIntExtra("extra_timer_id", 0)
                        val timer = AlarmUtils.getTimerManager(this@TimerService)
                            .getTimerById(timerId)
                        timer?.let { pauseTimer(it) }
                    }

                    "action_repeat_timer" -> {
                        // Stops this action if no timer is found. Otherwise it pauses the timer,
                        // saves an Idle copy under the same id, and restarts it from the full
                        // duration.
                        val timerId = it.getIntExtra("extra_timer_id", 0)
                        val timer = AlarmUtils.getTimerManager(this@TimerService)
                            .getTimerById(timerId) ?: return@launch
                        pauseTimer(timer)
                        val newTimer = timer.copy(
                            state = TimerState.Idle
                        )
                        AlarmUtils.getTimerManager(this@TimerService).insertTimer(newTimer)
                        startTimer(newTimer)
                    }

                    "action_start_recent_timer" -> {
                        // Routes through addTimer, so the recent timer runs as a copy under a new
                        // id.
                        val timerId = it.getIntExtra("extra_timer_id", 0)
                        val timer = AlarmUtils.getTimerManager(this@TimerService)
                            .getTimerById(timerId)
                        timer?.let { addTimer(it) }
                    }

                    "action_delete_timer" -> {
                        val timerId = it.getIntExtra("extra_timer_id", 0)
                        deleteTimer(timerId)
                    }
                }
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Saves a copy of the timer with the new state by calling insertTimer, then broadcasts
     * action_refresh with the timer's id. Because it runs in a coroutine on the main scope, the
     * save happens after the caller returns.
     */
    fun updateTimerState(timer: Timer, state: TimerState) {
        scope.launch {
            val newTimer = timer.copy(
                state = state,
            )
            AlarmUtils.getTimerManager(this@TimerService).insertTimer(newTimer)
            BroadcastSender.getInstance(this@TimerService)
                .sendBroadcast(Intent().apply {
                    action = "action_refresh"
                    putExtra("extra_timer_id", timer.id)
                })
        }

    }

    /**
     * Has no members of its own.
     */
    inner class LocalBinder : Binder()
}
