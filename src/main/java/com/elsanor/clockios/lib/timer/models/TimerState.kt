/*
 * The dataless states are single objects, and Running and Paused are data classes compared by
 * value; being sealed, the class lets a when over it be exhaustive.
 */
package com.elsanor.clockios.lib.timer.models

/** State of a timer; Running and Paused carry the full length and the time left, in ms. */
sealed class TimerState {
    object Idle : TimerState()
    object Finished : TimerState()
    object Recent : TimerState()
    data class Running(val total: Long, val tick: Long) : TimerState()
    data class Paused(val total: Long, val tick: Long) : TimerState()
}
