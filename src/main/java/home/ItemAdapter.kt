/*
 * Paging supplies the items and the diffing. Holder creation goes to a store-home ItemAdapter
 * built with the same screen and click callback, and binding and recycling call the holder's own
 * hooks.
 */
package home

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.home.holder.BaseItemHolder
import app.home.item.HomeItem

/**
 * Paged list of store items (search results, category listings). The rows are the store home's:
 * app.home.holder.ItemAdapter makes the holder for each viewType; every click goes to onItemClick.
 */
class ItemAdapter(
    val screen: String?,
    private val onItemClick: (HomeItem, View) -> Unit,
) : PagingDataAdapter<HomeItem, BaseItemHolder>(DIFF) {
    private val holders = app.home.holder.ItemAdapter(screen, onItemClick)

    /**
     * A placeholder, which is a null item, gets view type 0.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder =
        holders.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Placeholders are left unbound, but the ad check below still runs for every bound
        // position.
        getItem(position)?.let { holder.bind(it, onItemClick) }
        holder.clearAdIfAdFree()
    }

    override fun onViewRecycled(holder: BaseItemHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<HomeItem>() {
            // Identity comes from isSameAs and content from data equality, so an unchanged item at
            // the same identity causes no rebind.
            override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem.isSameAs(newItem)

            override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem == newItem
        }
    }
}
