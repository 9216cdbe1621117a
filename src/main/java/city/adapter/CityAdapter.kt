/*
 * Turns a list of ClockItem2 entries into two kinds of rows: caption rows for header entries and
 * title rows for city entries. ListAdapter diffs each submitted list off the main thread with the
 * callback below. getItemViewType tags each position, onCreateViewHolder inflates the matching
 * binding and onBindViewHolder fills it in.
 */
package city.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.worldclock.WorldClock
import app.worldclock3.ClockItem2
import ui.binding.CaptionRowBinding
import ui.binding.TitleRowBinding

/** The city picker list: letter headers and cities; tapping a city hands it to [onCityClick]. */
class CityAdapter(private val onCityClick: (WorldClock) -> Unit) :
    ListAdapter<ClockItem2, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ClockItem2>() {
        /**
         * Identity is plain equality, so an entry whose fields change is diffed as a removal plus
         * an insertion rather than as an in-place update.
         */
        override fun areItemsTheSame(oldItem: ClockItem2, newItem: ClockItem2): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ClockItem2, newItem: ClockItem2): Boolean =
            oldItem == newItem
    }) {

    // Type 0 marks headers and 1 marks everything else; onCreateViewHolder and the casts in
    // onBindViewHolder rely on these same numbers.
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ClockItem2.HeaderWorldClock) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderHolder(CaptionRowBinding.inflate(inflater, parent, false))
        else CityHolder(TitleRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ClockItem2.HeaderWorldClock -> (holder as HeaderHolder).binding.captionText.text = item.char
            is ClockItem2.MyWorldClock -> (holder as CityHolder).bind(item.worldClock)
        }
    }

    class HeaderHolder(val binding: CaptionRowBinding) : RecyclerView.ViewHolder(binding.root)

    // The holder is inner so its click listener can reach the adapter's onCityClick.
    inner class CityHolder(private val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(city: WorldClock) {
            // A city named Paris in France shows as "Paris, France".
            binding.labelText.text = "${city.name}, ${city.country}"
            // The listener is set again on every bind, so a recycled row reports the city it shows
            // now.
            binding.root.setOnClickListener { onCityClick(city) }
        }
    }
}
