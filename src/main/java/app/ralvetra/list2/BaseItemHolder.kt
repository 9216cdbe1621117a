/*
 * Base class of the store grid holders. Subclasses bind a BaseItem and may override the lifecycle
 * hooks. BaseListAdapter calls those hooks on attach, detach and recycle, and release() runs
 * onReleased.
 */
package app.ralvetra.list2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.model.BaseItem

/**
 * Holder of the store grids: binds one BaseItem; the adapters and the list helpers call the hooks.
 */
abstract class BaseItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: BaseItem)

    open fun onAttached() {}

    open fun onDetached() {}

    open fun onRecycled() {}

    open fun onReleased() {}

    /** Lets go of what the holder runs (jobs, listeners) while it stays on screen. */
    fun release() {
        // Unlike onRecycled, this runs on demand while the view stays bound. Anything the holder
        // set up in bind stays released until the next bind.
        onReleased()
    }

    /** Binds this holder's position again from its adapter. */
    fun refresh() {
        val position = bindingAdapterPosition
        // The position is NO_POSITION while the holder is being removed or before its layout
        // settles. In that case the refresh is skipped instead of notifying a stale index.
        if (position != RecyclerView.NO_POSITION) bindingAdapter?.notifyItemChanged(position)
    }
}
