/*
 * Shows stopwatch laps in a RecyclerView, newest first, with position 0 holding the running lap
 * whose time is refreshed in place. replaceLaps reverses the incoming list and records the ids of
 * the slowest and fastest finished laps, which bind uses to colour the rows. updateCurrentTime
 * writes straight into the visible row at position 0 when that row exists, which avoids a rebind.
 */
package app.stopwatch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.binding.PanelFrameBinding
import app.talrotro.LapRecord
import app.prefs.ColorIds
import app.prefs.getViewHolderContext
import app.resids.AppColors
import app.resids.AppStrings
import time.TimeFormatter

class LapAdapter(laps: ArrayList<LapRecord>) : RecyclerView.Adapter<LapAdapter.LapViewHolder>() {
    private var laps = laps
    /**
     * Set only while the adapter is attached, so that currentTimeView can look up the row at
     * position 0.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * A value of -1 marks that no lap is ranked. replaceLaps sets these ids and clearLaps resets
     * them.
     */
    private var fastestLapNumber = -1
    private var slowestLapNumber = -1
    private var maxLapNumber = 0

    val currentTimeView: TextView?
        get() {
            val holder = recyclerView?.findViewHolderForAdapterPosition(0)
            return (holder as? LapViewHolder)?.binding?.label
        }

    fun getLaps(): ArrayList<LapRecord> = laps

    inner class LapViewHolder(val binding: PanelFrameBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lap: LapRecord, position: Int) {
            binding.label.text = TimeFormatter.format(lap.lapTime)
            binding.caption.text = getViewHolderContext().getString(AppStrings.lapFormat, lap.id)
            // Slowest is tested first, so a lap that matches both ids gets the slowest colour.
            val color = when {
                lap.id == slowestLapNumber -> AppColors.slowestLapColor
                lap.id == fastestLapNumber -> AppColors.fastestLapColor
                else -> ColorIds.defaultLapColor
            }
            binding.label.setTextColor(getViewHolderContext().getColor(color))
            binding.caption.setTextColor(getViewHolderContext().getColor(color))
            if (lap.id > maxLapNumber) {
                maxLapNumber = lap.id
            }
            // The overlay is hidden only on the last row.
            binding.overlay.visibility = if (position == laps.size - 1) View.GONE else View.VISIBLE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LapViewHolder {
        val binding = PanelFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LapViewHolder(binding)
    }

    override fun getItemCount(): Int = laps.size

    override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
        holder.bind(laps[position], position)
    }

    fun updateCurrentTime(time: Long) {
        if (laps.size > 0) {
            laps[0].lapTime = time
        }
        // When row 0 is not laid out, the model was already updated above, so notifyItemChanged(0)
        // lets the next bind show the new time. An empty list does nothing.
        val view = currentTimeView
        if (view != null) {
            view.text = TimeFormatter.format(time)
        } else if (laps.size > 0) {
            notifyItemChanged(0)
        }
    }

    fun clearLaps() {
        laps.clear()
        slowestLapNumber = -1
        fastestLapNumber = -1
        notifyDataSetChanged()
    }

    fun replaceLaps(newItems: ArrayList<LapRecord>) {
        maxLapNumber = 0
        // Copies the list so that reversing it leaves the caller's list unchanged.
        this.laps = ArrayList(newItems)
        this.laps.reverse()
        // The ranking is recomputed only when StopwatchState.laps holds more than two entries.
        // Otherwise the previous ids stay.
        if (StopwatchState.laps.size > 2) {
            // The first entry is the running lap and is left out of the slowest/fastest ranking
            val rest = this.laps.filter { it.id != this.laps[0].id }
            if (rest.isEmpty()) throw NoSuchElementException()
            // Example: incoming ids 1, 2, 3 with times 5, 3, 7 reverse to 3, 2, 1. rest then holds
            // ids 2 and 1, so slowest is 1 and fastest is 2. On ties, the strict comparisons keep
            // the earlier entry of rest.
            var slowest = rest[0]
            for (item in rest.drop(1)) {
                if (slowest.lapTime < item.lapTime) slowest = item
            }
            slowestLapNumber = slowest.id
            var fastest = rest[0]
            for (item in rest.drop(1)) {
                if (fastest.lapTime > item.lapTime) fastest = item
            }
            fastestLapNumber = fastest.id
        }
        notifyDataSetChanged()
    }
}
