/*
 * Supplies the third tab's items from the icon store, with premium flags kept in step with the
 * remote user's status.
 */
package app.filter.viewmodel

import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.services.ServiceLocator
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remote.RemoteClient

class ThirdTabViewModel : FilterViewModel() {

    /**
     * Emits again when the list or the premium status changes. Repeated status values are dropped,
     * and each wallpaper item is wrapped as a top item.
     */
    override val filteredItems = combine(
        items,
        RemoteClient.instance.userDataFlow.map { it.isPremium }
            .distinctUntilChanged()
    ) { list, isPremium ->
        list.map { HomeItem.TopItem(-10, (it as HomeItem.WallpaperItem).withPremium(isPremium)) }
    }

    override val source: IconRepository
        get() = ServiceLocator.getIconStore()

}
