/*
 * Keeps one process-wide stopwatch as banked time plus a running stretch. lap closes one lap and
 * opens the next, and stop freezes the running lap.
 */
package app.stopwatch

import android.os.SystemClock
import app.talrotro.LapRecord

/**
 * The stopwatch of the clock app, kept for the whole process so the tab shows the same time when it
 * is opened again. [laps] is oldest first; while the stopwatch has been started, its last entry is
 * the lap still running. Times are in milliseconds of [SystemClock.elapsedRealtime].
 */
object StopwatchState {

    val laps = ArrayList<LapRecord>()

    var isRunning = false
        private set

    /** Time gathered before the last start. */
    private var accumulated = 0L
    private var startedAt = 0L
    /** Total time when the running lap began. */
    private var lapStart = 0L

    /**
     * Example: accumulated 5000, started at 1000 and now 3000 gives 7000. While stopped, the
     * result is accumulated alone.
     */
    fun totalTime(now: Long = SystemClock.elapsedRealtime()): Long =
        accumulated + if (isRunning) now - startedAt else 0L

    fun currentLapTime(now: Long = SystemClock.elapsedRealtime()): Long = totalTime(now) - lapStart

    fun start(now: Long = SystemClock.elapsedRealtime()) {
        if (isRunning) return
        // Only an empty list gets a first lap, so starting again after stop carries on with the
        // same lap.
        if (laps.isEmpty()) laps.add(LapRecord(1, 0L, 0L))
        startedAt = now
        isRunning = true
    }

    /** Stops the clock; the running lap keeps its time so far. */
    fun stop(now: Long = SystemClock.elapsedRealtime()) {
        if (!isRunning) return
        // Banks the time before clearing isRunning; in the other order, totalTime would drop the
        // last stretch.
        accumulated = totalTime(now)
        isRunning = false
        updateRunningLap(now)
    }

    /** Closes the running lap at the current time and opens the next one. */
    fun lap(now: Long = SystemClock.elapsedRealtime()) {
        if (!isRunning) return
        // Records the old lap before moving lapStart, or its time would read zero.
        updateRunningLap(now)
        lapStart = totalTime(now)
        laps.add(LapRecord(laps.size + 1, 0L, lapStart))
    }

    fun reset() {
        // startedAt is left as it is, because totalTime ignores it while stopped and start sets it
        // again.
        isRunning = false
        accumulated = 0L
        lapStart = 0L
        laps.clear()
    }

    private fun updateRunningLap(now: Long) {
        laps.lastOrNull()?.let {
            it.lapTime = currentLapTime(now)
            it.setTotalTime(totalTime(now))
        }
    }
}
