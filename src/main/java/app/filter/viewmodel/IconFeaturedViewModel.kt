/*
 * Ties the shared featured-page logic to icon packs. Items are HomeItem.IconPackItem, and the
 * repository is read from ServiceLocator.getLayoutStore() on every access. The page key and native
 * placement key are fixed strings.
 */
package app.filter.viewmodel

import android.content.Context
import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.services.ServiceLocator

/** Featured page of the store's icon tab: sections from the icon catalogue. */
class IconFeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.IconPackItem::class.java) {
    override val repository: IconRepository get() = ServiceLocator.getLayoutStore()
    override val pageKey: String get() = "icon_featured"
    override val placementKey: String get() = "native_icon_featured"
}
