/*
 * Ties the shared featured-page logic to themes. Items are HomeItem.ThemeItem, and the repository
 * is read from ServiceLocator.getCollectionStore() on every access. The page key and native
 * placement key are fixed strings.
 */
package app.filter.viewmodel

import android.content.Context
import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.services.ServiceLocator

/** Featured page of the store's theme tab: sections from the theme catalogue. */
class ThemeFeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.ThemeItem::class.java) {
    override val repository: IconRepository get() = ServiceLocator.getCollectionStore()
    override val pageKey: String get() = "theme_featured"
    override val placementKey: String get() = "native_theme_featured"
}
