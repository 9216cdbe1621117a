package com.elsanor.clockios.lib.timer.models

/** One row of the `timers` table (see ClockDatabase_Impl). */
data class Timer(
    var id: Int = 0,
    val seconds: Int,
    val state: TimerState = TimerState.Idle,
    val vibrate: Boolean = true,
    val soundUri: String = "",
    val soundTitle: String = "",
    val label: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val channelId: String? = null,
    val oneShot: Boolean = false,
)
