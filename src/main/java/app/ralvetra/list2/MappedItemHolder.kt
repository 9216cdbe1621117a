/*
 * Wraps another BaseItemHolder over the same item view, so an adapter can show a list item through
 * a holder built for a different model. bind runs the mapper before delegating, and every
 * lifecycle hook is passed on unchanged. This wrapper adds no state of its own.
 */
package app.ralvetra.list2

import com.norravo.ralvetra.base.model.BaseItem

/**
 * Shows an item through another holder: the mapper turns the list's item into the model that
 * holder binds (null skips the bind), and the holder hooks are passed on.
 */
class MappedItemHolder(
    private val holder: BaseItemHolder,
    private val mapper: (BaseItem) -> BaseItem?
) : BaseItemHolder(holder.itemView) {

    override fun bind(item: BaseItem) {
        // When the mapper returns null, the inner holder keeps its previous content and listeners.
        mapper(item)?.let { holder.bind(it) }
    }

    override fun onAttached() = holder.onAttached()

    override fun onDetached() = holder.onDetached()

    override fun onRecycled() = holder.onRecycled()

    override fun onReleased() = holder.onReleased()
}
