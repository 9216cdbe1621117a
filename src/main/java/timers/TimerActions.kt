/*
 * Sends stop and delete commands for one timer to TimerService as start intents.
 */
package timers

import android.content.Context
import android.content.Intent
import com.elsanor.clockios.lib.timer.TimerService

/** Asks TimerService to stop or delete a timer. */
object TimerActions {
    @JvmStatic
    fun stop(context: Context, timerId: Int) {
        // The action string and the extra_timer_id extra are what TimerService receives in
        // onStartCommand. Changing either here without changing the service breaks the command.
        context.startService(Intent(context, TimerService::class.java).setAction("action_stop_timer").putExtra("extra_timer_id", timerId))
    }

    @JvmStatic
    fun delete(context: Context, timerId: Int) {
        context.startService(Intent(context, TimerService::class.java).setAction("action_delete_timer").putExtra("extra_timer_id", timerId))
    }
}
