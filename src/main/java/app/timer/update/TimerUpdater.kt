/*
 * Sends an "action_refresh" broadcast carrying the changed timer's id through BroadcastSender, so
 * listeners can reload that timer.
 */
package app.timer.update

import android.content.Context
import android.content.Intent
import broadcast.BroadcastSender

/** Tells the timer screens that a stored timer changed, as TimerService does after each write. */
object TimerUpdater {
    @JvmStatic
    fun onTimerUpdated(context: Context, timerId: Int) {
        BroadcastSender.getInstance(context).sendBroadcast(Intent("action_refresh").putExtra("extra_timer_id", timerId))
    }
}
