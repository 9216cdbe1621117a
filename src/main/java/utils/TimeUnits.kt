/*
 * Converts seconds to minutes and hours by integer division, and lists the preset timers.
 */
package utils

import com.elsanor.clockios.lib.timer.models.Timer

/** Whole minutes or hours in a length given in seconds (rounded down). */
object TimeUnits {
    fun toMinutes(seconds: Int): Int = seconds / 60

    fun toHours(seconds: Int): Int = seconds / 3600
}

/** The one-tap timers offered under the timer picker. */
object TimerPresets {
    /**
     * Eight presets from 1 minute to 2 hours, each a Timer given only its length in seconds.
     */
    fun presetTimers(): List<Timer> =
        listOf(60, 3 * 60, 5 * 60, 10 * 60, 15 * 60, 30 * 60, 3600, 2 * 3600).map { Timer(seconds = it) }
}
