/*
 * Converts a TimerState to one text value and back. Running and Paused put their total and tick
 * after colons so that toState can split them out again. Every value fromState writes reads back
 * as the same kind of state.
 */
package converters

import com.elsanor.clockios.lib.timer.models.TimerState

/** Stores a TimerState in the `state` text column: "Idle", "Finished", "Recent", "Running:total:tick", "Paused:total:tick". */
class TimerStateConverter {

    fun fromState(state: TimerState?): String? = when (state) {
        null -> null
        TimerState.Idle -> "Idle"
        TimerState.Finished -> "Finished"
        TimerState.Recent -> "Recent"
        is TimerState.Running -> "Running:${state.total}:${state.tick}"
        is TimerState.Paused -> "Paused:${state.total}:${state.tick}"
    }

    fun toState(value: String?): TimerState {
        // A null value goes through orEmpty and matches no tag, so it reads as Idle. For example,
        // "Running:60000:1000" splits into three parts, giving total 60000 and tick 1000.
        val parts = value.orEmpty().split(":")
        return when (parts[0]) {
            "Finished" -> TimerState.Finished
            "Recent" -> TimerState.Recent
            "Running" -> TimerState.Running(parts[1].toLong(), parts[2].toLong())
            "Paused" -> TimerState.Paused(parts[1].toLong(), parts[2].toLong())
            else -> TimerState.Idle
        }
    }
}
