/*
 * Ties the shared featured-page logic to wallpapers. Items are HomeItem.WallpaperItem, and the
 * repository is read from ServiceLocator.getIconStore() on every access. The page key and native
 * placement key are fixed strings.
 */
package app.filter.viewmodel

import android.content.Context
import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.services.ServiceLocator

/** Featured page of the store's wallpaper tab: sections from the wallpaper catalogue. */
class WallpaperFeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.WallpaperItem::class.java) {
    override val repository: IconRepository get() = ServiceLocator.getIconStore()
    override val pageKey: String get() = "wallpaper_featured"
    override val placementKey: String get() = "native_wallpaper_featured"
}
