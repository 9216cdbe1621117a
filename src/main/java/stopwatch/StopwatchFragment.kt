/*
 * Builds the stopwatch screen in code. All timing and laps live in StopwatchState, which the
 * fragment reads statically and never owns, so the stopwatch keeps counting while the view is
 * paused or recreated. A main-thread ticker redraws about every 30 ms while running. onResume
 * re-syncs laps and buttons from the state, and the click handlers change the state and then
 * refresh the view.
 */
package stopwatch

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.launcherios.pro.R
import app.stopwatch.LapAdapter
import app.stopwatch.StopwatchState
import time.TimeFormatter

/** The stopwatch tab of ClockActivity: the running time, Lap/Reset and Start/Stop, and the laps (newest first). */
class StopwatchFragment : Fragment() {

    /**
     * Main looper, so the ticker runs on the UI thread and may touch the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var timeView: TextView
    private lateinit var leftButton: Button
    private lateinit var rightButton: Button
    /**
     * The adapter belongs to the fragment and is filled from StopwatchState on resume and on every
     * lap, start or reset.
     */
    private val adapter = LapAdapter(ArrayList())

    private val ticker = object : Runnable {
        override fun run() {
            showTime()
            // The ticker reposts itself only while running. After a stop, its next run draws once
            // and the loop ends.
            if (StopwatchState.isRunning) handler.postDelayed(this, 30L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        timeView = TextView(context).apply { textSize = 64f; gravity = Gravity.CENTER }
        leftButton = Button(context).apply { setOnClickListener { onLeftClick() } }
        rightButton = Button(context).apply { setOnClickListener { onRightClick() } }
        val buttons = LinearLayout(context).apply {
            // Width 0 with weight 1 each splits the row evenly between the two buttons.
            addView(leftButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(rightButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val laps = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StopwatchFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(timeView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the lap list all vertical space left under the time and
            // buttons.
            addView(laps, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onResume() {
        super.onResume()
        // Laps may have changed while the fragment was paused, so the list is rebuilt from the
        // shared state.
        adapter.replaceLaps(StopwatchState.laps)
        updateButtons()
        // Posted even when stopped: it draws the current time once and does not repost.
        handler.post(ticker)
    }

    override fun onPause() {
        super.onPause()
        // Only the redraw stops here. StopwatchState is untouched, so the time keeps counting.
        handler.removeCallbacks(ticker)
    }

    private fun onLeftClick() {
        // The left button records a lap while running and resets while stopped, matching the label
        // updateButtons gives it.
        if (StopwatchState.isRunning) {
            StopwatchState.lap()
            adapter.replaceLaps(StopwatchState.laps)
        } else {
            StopwatchState.reset()
            adapter.clearLaps()
            // The ticker is not running while stopped, so the zeroed time is drawn here directly.
            showTime()
        }
        updateButtons()
    }

    private fun onRightClick() {
        if (StopwatchState.isRunning) {
            StopwatchState.stop()
            // Draws the final value at once rather than waiting for the ticker's last run.
            showTime()
        } else {
            StopwatchState.start()
            adapter.replaceLaps(StopwatchState.laps)
            // This restarts the redraw loop, which ended when the stopwatch stopped.
            handler.post(ticker)
        }
        updateButtons()
    }

    private fun showTime() {
        timeView.text = TimeFormatter.format(StopwatchState.totalTime())
        // The current lap row is updated only once at least one lap exists.
        if (StopwatchState.laps.isNotEmpty()) adapter.updateCurrentTime(StopwatchState.currentLapTime())
    }

    private fun updateButtons() {
        val running = StopwatchState.isRunning
        leftButton.setText(if (running) R.string.clock_stopwatch_lap else R.string.clock_stopwatch_reset)
        // While running, Lap is always enabled. While stopped, Reset is enabled only if there are
        // laps, so a stopped stopwatch without laps cannot be reset from here.
        leftButton.isEnabled = running || StopwatchState.laps.isNotEmpty()
        rightButton.setText(if (running) R.string.clock_stopwatch_stop else R.string.clock_stopwatch_start)
    }
}
