/*
 * Builds the paged list of favorite items for one favorite type, picked once from favoriteType:
 * themes, wallpapers or icon packs. Each branch creates a Pager over its own paging source and
 * caches the raw pages in viewModelScope. It then maps every item into the shared MyFavoriteItem
 * type, so the screen reads a single stream through getCurrent. The theme and wallpaper sources
 * use the native ad cache key "my_favorite", which onCleared closes.
 */
package app.favorite

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import eventconfig.AppConfig
import app.jalrovik.viewmodel.ThemeItem2
import app.icon2.IconModel
import app.iconpack2.IconPackLoader
import app.items.HomeItem
import app.paging.MyThemePagingSource
import app.state.StateHolder
import app.mytheme.MyThemeApi as UserApi
import app.wallpaper.cache.MyWallpaperPagingSource
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remote.RemoteClient
import ads.AdManagerProvider

class FavoriteViewModel2 constructor(
    private val context: Context,
    private val wallpaperApi: WallpaperApi,
    private val themeApi: UserApi,
    private val favoriteType: ThemeFavoriteType,
    private val wallpaperRepository: WallpaperRepository2 = WallpaperRepository2(context, wallpaperApi)
) : StateHolder(favoriteType) {
    val refreshTrigger = MutableStateFlow(0)

    // Favorite icons, marked with the user's premium status
    private val iconsFlow: Flow<PagingData<MyFavoriteItem>> = Pager(PagingConfig(pageSize = 24)) {
        // Paging calls this factory whenever it needs a fresh source, such as after invalidation,
        // so each new loader receives the value timestamp holds at that moment.
        IconPackLoader(appContext = context, refreshIntervalMillis = timestamp)
    }.flow.cachedIn(viewModelScope).let {
        // Combine with premium status to get mapped items
        val premiumFlow = RemoteClient.instance.userDataFlow.map { it.isPremium }.distinctUntilChanged()
        // cachedIn runs before combine, so a premium status change re-maps the pages already
        // loaded instead of reloading them. distinctUntilChanged stops other user data updates
        // from starting that re-map.
        it.combine(premiumFlow) { icons, isPremium ->
            icons.map<ThemeItem2.Icon, MyFavoriteItem> { item ->
                if (item is ThemeItem2.Icon) {
                    MyFavoriteItem.Icon(
                        item.iconModel,
                        credit = item.credit,
                        discount = item.discount,
                        isNew = item.isNew,
                        isPremium = isPremium
                    )
                } else {
                    // When debug mode is on, an unexpected item throws. Otherwise the code emits
                    // an empty icon entry and the list keeps rendering.
                    if (AppConfig.getInstance().isDebugMode) {
                        throw IllegalArgumentException("Invalid icon item type: $item")
                    }
                    MyFavoriteItem.Icon()
                }
            }
        }
    }

    /**
     * This is evaluated once at construction, so a ViewModel's list type never changes afterwards.
     * iconsFlow is an earlier property, so its pipeline is constructed for every favorite type,
     * even though only ICON_PACK returns it.
     */
    private val favorites: Flow<PagingData<MyFavoriteItem>> = when (favoriteType) {
        ThemeFavoriteType.THEME -> {
            Pager(PagingConfig(pageSize = 24)) {
                // The favorites list and the wallpaper branch both pass "my_favorite" as
                // nativeCacheKey, which is the same key onCleared closes.
                MyThemePagingSource(
                    appContext = context,
                    themeApi = themeApi,
                    type = CollectionType.FAVORITE,
                    delayMillis = timestamp,
                    nativeCacheKey = "my_favorite"
                )
            }.flow
                .cachedIn(viewModelScope)
                .map { data ->
                    data.map<ThemeItem, MyFavoriteItem> {
                        // Each theme becomes a Theme favorite one-to-one. Native ad rows keep
                        // their cache key and native type.
                        when (it) {
                            is ThemeItem.MyTheme -> MyFavoriteItem.Theme(it.theme)
                            is ThemeItem.Native -> MyFavoriteItem.Native(it.cachedKey, it.nativeType)
                            // A banner carries no theme data, so it maps to an empty Theme entry.
                            ThemeItem.Banner -> MyFavoriteItem.Theme()
                        }
                    }
                }
        }

        ThemeFavoriteType.WALLPAPER -> {
            Pager(PagingConfig(pageSize = 24)) {
                MyWallpaperPagingSource(
                    appContext = context,
                    repository = wallpaperRepository,
                    type = CollectionType.FAVORITE,
                    delay = timestamp,
                    nativeCacheKey = "my_favorite"
                )
            }.flow
                .cachedIn(viewModelScope)
                .map { data ->
                    data.map<HomeItem, MyFavoriteItem> {
                        // Only native ad rows and WallpaperItem2 rows are expected. Any other
                        // HomeItem subtype reaches the else branch.
                        when (it) {
                            is HomeItem.NativeItem -> MyFavoriteItem.Native(it.cachedKey, it.nativeType)
                            is HomeItem.WallpaperItem2 -> MyFavoriteItem.Wallpaper(it.wallpaper)

                            else -> {
                                // should not happen
                                if (AppConfig.getInstance().isDebugMode) {
                                    // This follows the same rule as the icon list: debug mode
                                    // throws, and otherwise the list emits an entry built from an
                                    // empty WallpaperDto.
                                    throw IllegalArgumentException("Invalid item type: $it")
                                }

                                // dummy item to prevent crash
                                MyFavoriteItem.Wallpaper(WallpaperDto())
                            }
                        }
                    }
                }
        }

        ThemeFavoriteType.ICON_PACK -> iconsFlow
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the native ad manager under the "my_favorite" key given to the theme and
        // wallpaper sources, so its lifetime ends with this ViewModel.
        AdManagerProvider.getInstance().getCachedNativeManager("my_favorite")
            .close()
    }

    override fun getCurrent(): Flow<PagingData<MyFavoriteItem>> = favorites
}
