/*
 * Turns each timer button press into a startService call to TimerService. The intent carries an
 * action string and the timer id under extra_timer_id. The command reaches the service whether or
 * not it is already running.
 */
package control

import android.content.Context
import android.content.Intent
import com.elsanor.clockios.lib.timer.TimerService

/** The timer list's buttons: each one is an action TimerService carries out on the timer [timerId]. */
object TimerController {
    private fun send(context: Context, action: String, timerId: Int) {
        context.startService(Intent(context, TimerService::class.java).setAction(action).putExtra("extra_timer_id", timerId))
    }

    /**
     * JvmStatic lets Java code call these directly on TimerController, without INSTANCE.
     */
    @JvmStatic
    fun startTimer(context: Context, timerId: Int) = send(context, "action_start_timer", timerId)

    @JvmStatic
    fun pauseTimer(context: Context, timerId: Int) = send(context, "action_stop_timer", timerId)

    @JvmStatic
    fun startRecentTimer(context: Context, timerId: Int) = send(context, "action_start_recent_timer", timerId)

    @JvmStatic
    fun deleteTimer(context: Context, timerId: Int) = send(context, "action_delete_timer", timerId)
}
