/*
 * Pages BaseItems into the store grids through Paging's PagingDataAdapter, diffing with
 * BaseItemDiffCallback cast to the BaseItem type. Subclasses create a holder for each view type.
 * This class binds non-null items and passes attach, detach and recycle events to the holder
 * hooks, always after the superclass has run.
 */
package app.ralvetra.list2

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.items.BaseItemDiffCallback
import com.norravo.ralvetra.base.model.BaseItem

/**
 * Paged adapter of the store grids: the view type is the item's type, subclasses create the holders,
 * and the holder hooks run on attach, detach and recycle.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter :
    PagingDataAdapter<BaseItem, BaseItemHolder>(BaseItemDiffCallback() as DiffUtil.ItemCallback<BaseItem>) {

    /**
     * A null placeholder reports view type 0, so onCreateViewHolder in subclasses can be called
     * with type 0.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 0

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // A null placeholder is not bound, so the holder keeps whatever it showed last until the
        // item loads and the row is bound again.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewAttachedToWindow(holder: BaseItemHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseItemHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseItemHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
}
