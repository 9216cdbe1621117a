/*
 * Builds a timer notification's two service PendingIntents through one helper, which keys each one
 * by the timer id and its action.
 */
package app.timer.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.elsanor.clockios.lib.timer.TimerService
import com.elsanor.clockios.lib.timer.models.Timer

/** PendingIntents of a finished timer's notification, handled by TimerService. */
object TimerIntents {
    /** Stops the timer (its notification's main action and delete intent). */
    @JvmStatic
    fun timerIntent(context: Context, timer: Timer): PendingIntent =
        service(context, timer, "action_stop_timer", null)

    /** Deletes the timer together with its notification channel. */
    @JvmStatic
    fun channelIntent(context: Context, timer: Timer, channelId: String): PendingIntent =
        service(context, timer, "action_delete_timer", channelId)

    private fun service(context: Context, timer: Timer, action: String, channelId: String?): PendingIntent {
        val intent = Intent(context, TimerService::class.java).setAction(action)
            .putExtra("extra_timer_id", timer.id)
        // Only the delete intent carries the channel id.
        if (channelId != null) intent.putExtra("Alarm_Channel", channelId)
        // Example: timer 7 gives request code 7 for both intents. They stay separate because their
        // actions differ, and FLAG_UPDATE_CURRENT replaces the extras of an existing intent with
        // the same action.
        return PendingIntent.getService(context, timer.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
