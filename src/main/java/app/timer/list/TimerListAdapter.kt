/*
 * Shows the timer screen as one RecyclerView list of mixed rows: a header, a setup picker, running
 * timers, recent timers and a strip of presets. getItemViewType maps each TimerListItem to a
 * number from 0 to 6, and onCreateViewHolder builds the matching holder from that number.
 * onBindViewHolder then binds only running and recent timer rows, passing them the shared enabled
 * flag. The constructor callbacks are handed to the holders, so taps leave the adapter as Timer
 * values. The DiffUtil callback decides which rows ListAdapter moves or rebinds when a new list is
 * submitted.
 */
package app.timer.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resids.R
import com.elsanor.clockios.lib.timer.models.Timer
import reorder.OptionalTextViewHolder
import reorder.TextViewHolder
import ui.binding.LinearPairBinding
import ui.binding.ProgressBinding
import ui.binding.ScrollableRowBinding
import ui.binding.ToolbarBinding
import ui.binding.WheelPickerBinding
import utils.TimerPresets
import utils.AlarmUtils
import utils.TimeUnits

class TimerListAdapter(
    private val onStartNewTimer: (Timer) -> Unit = {},
    private val onItemClick: (Timer) -> Unit = {},
    private val onTimerStarted: (Timer) -> Unit = {},
    private val startPicker: () -> Unit = {},
    private val showStartButton: Boolean = true,
    private val onEnabledStartButton: (Boolean) -> Unit = {}
) : ListAdapter<TimerListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<TimerListItem>() {
        // Rows count as the same row when their itemId matches; matchesItem then decides whether
        // that row needs rebinding.
        override fun areItemsTheSame(
            oldItem: TimerListItem,
            newItem: TimerListItem
        ): Boolean = oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(
            oldItem: TimerListItem,
            newItem: TimerListItem
        ): Boolean = oldItem.matchesItem(newItem)
    }
) {
    // Every row is rebound on change because DiffUtil cannot see this flag, which is not part of
    // any TimerListItem.
    var enabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Singleton rows are matched by equality with their instance and the others by type. Any
    // unmatched item falls back to the header type 0. These numbers must agree with the branches
    // of onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            TimerListItem.TimerHeader.instance -> 0
            TimerListItem.TimerSetup.instance -> 1
            is TimerListItem.TimerItem -> 2
            TimerListItem.RecentTitle.instance -> 3
            is TimerListItem.RecentItem -> 4
            is TimerListItem.PresetTitle -> 5
            is TimerListItem.PresetList -> 6
            else -> 0
        }
    }

    // Header, setup, title and preset rows are filled when created, so only running-timer and
    // recent-timer holders are rebound here. The item type check skips a holder whose item is of
    // another kind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimerViewHolder) {
            getItem(position).let { item ->
                if (item is TimerListItem.TimerItem) {
                    holder.bind(enabled, item)
                }
            }
        } else if (holder is RecentTimerViewHolder) {
            getItem(position).let { item ->
                if (item is TimerListItem.RecentItem) {
                    holder.bind(enabled, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TextViewHolder(parent, R.string.timers_title)
            1 -> {
                val view = WheelPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TimerSetupViewHolder(
                    view,
                    onStartNewTimer,
                    startPicker,
                    showStartButton,
                    onEnabledStartButton
                )
            }

            2 -> {
                val view = ProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The progress view is styled once per holder, from dimension and color resources,
                // rather than on every bind.
                view.progressView.apply {
                    setStrokeWidth(parent.context.resources.getDimension(R.dimen.progress_stroke_width))
                    setPositiveColor(parent.context.getColor(R.color.progress_positive))
                    setBackgroundStrokeColor(parent.context.getColor(R.color.progress_background))
                }
                val holder = TimerViewHolder(view, onItemClick)
                return holder
            }

            3 -> OptionalTextViewHolder(parent, R.string.recent_title, true)
            4 -> {
                val view = ToolbarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RecentTimerViewHolder(view, onTimerStarted)
            }

            5 -> OptionalTextViewHolder(parent, R.string.presets_title, false)
            6 -> {
                val view = ScrollableRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Preset buttons are built once per holder, so a recycled preset row keeps its
                // buttons and needs no binding.
                val timers = TimerPresets.presetTimers()
                timers.forEach { item ->
                    val presetView = LinearPairBinding.inflate(
                        LayoutInflater.from(parent.context),
                        view.contentLayout,
                        false
                    )
                    // Presets under an hour are shown in minutes, longer ones in hours
                    if (item.seconds < 3600) {
                        // For example, a 3600-second preset is not under an hour, so it takes the
                        // hours branch.
                        presetView.secondText.text = TimeUnits.toMinutes(item.seconds).toString()
                        presetView.firstText.text = parent.context.getString(R.string.minutes_unit)
                    } else {
                        presetView.secondText.text = TimeUnits.toHours(item.seconds).toString()
                        presetView.firstText.text = parent.context.getString(R.string.hours_unit)
                    }
                    presetView.container.setOnClickListener {
                        // Each tap starts a new copy of the preset, stamped with the current time
                        // and the default ringtone read at tap time. The preset object itself is
                        // left as it was.
                        val copiedItem = item.copy(
                            createdAt = System.currentTimeMillis(),
                            soundUri = AlarmUtils.getDefaultRingtoneUri(parent.context).toString(),
                            soundTitle = AlarmUtils.getDefaultRingtoneName(parent.context)
                        )
                        onStartNewTimer(copiedItem)
                    }
                    // Buttons appear in the order presetTimers returns them.
                    view.contentLayout.addView(presetView.root)
                }
                BindingViewHolder(view)
            }

            else -> TextViewHolder(parent, R.string.timers_title)
        }
    }
}
