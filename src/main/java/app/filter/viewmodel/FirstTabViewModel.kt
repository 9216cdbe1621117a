/*
 * Supplies the first tab's items from the layout store, with each item's premium flag kept in step
 * with the remote user's status.
 */
package app.filter.viewmodel

import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remote.RemoteClient

class FirstTabViewModel : FilterViewModel() {

    /**
     * Emits again when the list or the premium status changes. Repeated status values are dropped,
     * and each item is wrapped as a top item.
     */
    override val filteredItems: Flow<List<HomeItem>> =
        combine(
            items,
            RemoteClient.instance.userDataFlow.map { it.isPremium }
                .distinctUntilChanged()
        ) { list, isPremium ->
            list.map { HomeItem.TopItem(-11, (it as HomeItem.IconPackItem).withPremium(isPremium)) }
        }

    override val source: IconRepository
        get() = ServiceLocator.getLayoutStore()

}
