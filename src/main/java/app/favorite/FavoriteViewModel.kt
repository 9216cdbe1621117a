/*
 * Exposes one paged stream of favorite banner items that follows the ThemeFavoriteType held by
 * StateHolder, which starts at THEME. Each type has a Pager over its own paging source. That pager
 * is combined with the remote user premium flag, so every mapped item carries the current premium
 * state. The selected type and a local premium flag are combined and mapped to the flow for that
 * type, and flatMapLatest switches to it, dropping the previous subscription. Theme and wallpaper
 * native ads share the "my_favorite" cache key, which is closed when the view model is cleared.
 */
package app.favorite

import ads.AdManagerProvider
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.api.ThemeApi
import app.api.WallpaperApi
import app.icon2.IconModel
import app.icon2.defaultIconModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.iconpack2.IconPackLoader2
import app.jalrovik.viewmodel.ThemeItem2
import app.items.HomeItem
import app.paging.TopThemePagingSource
import app.resources.ids.BoolIds
import app.state.StateHolder
import app.wallpaper.cache.WallpaperPagingSource
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import remote.RemoteClient
import eventconfig.AppConfig


/**
 * favoriteKey is passed unchanged as the pack id, API key or cache sub key of whichever paging
 * source is active.
 */
class FavoriteViewModel(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val favoriteKey: String?,
    private val wallpaperApi: WallpaperApi
) : StateHolder(ThemeFavoriteType.THEME) {

    /**
     * Seeded from a boolean resource; only setPremium changes it afterwards.
     */
    private val _isPremium = MutableStateFlow(appContext.resources.getBoolean(BoolIds.isPremiumDefault))
    private val isPremium = _isPremium.asStateFlow()

    /**
     * Built once at construction, so each switch to ICON_PACK resubscribes to this same cached
     * pager instead of creating a new one. Pages of 24 are remapped whenever the remote premium
     * value changes, and distinctUntilChanged keeps repeated equal values from remapping.
     */
    private val getIcons: Flow<PagingData<MyBannerItem>> = combine(
        Pager(
            config = PagingConfig(24),
            pagingSourceFactory = {
                IconPackLoader2(
                    context = appContext,
                    delayMillis = timestamp,
                    packId = favoriteKey
                )
            }
        ).flow.cachedIn(viewModelScope),
        RemoteClient.instance.userDataFlow.map { it.isPremium }.distinctUntilChanged()
    ) { pagingData, isPremium ->
        pagingData.map {
            when (it) {
                is ThemeItem2.Icon -> {
                    MyBannerItem.Icon(
                        it.iconModel,
                        credit = it.credit,
                        discount = it.discount,
                        isNew = it.isNew,
                        isPremium = isPremium
                    )
                }
                else -> {
                    // In debug mode any non-icon item fails fast with an exception. In other
                    // builds it becomes an icon built from the default model and an empty list, so
                    // the page still renders.
                    if (AppConfig.getInstance().isDebugMode) {
                        throw IllegalArgumentException("Invalid icon item type: $it")
                    } else {
                        MyBannerItem.Icon(defaultIconModel(), emptyList())
                    }
                }
            }
        }
    }

    // A new pager flow is built for the selected type each time the type or the premium flag changes
    private val items = combine(stateFlow.map { it as ThemeFavoriteType }, isPremium) { type, _ ->
        when (type) {
            // This Pager is created inside the lambda, unlike the icon flow. Every emission of a
            // type or premium value therefore builds a fresh pager that loads from its first page.
            ThemeFavoriteType.THEME -> {
                combine(
                    Pager(
                        config = PagingConfig(24),
                        pagingSourceFactory = {
                            TopThemePagingSource(
                                appContext = appContext,
                                themeApi = themeApi,
                                timeFetchApi = timestamp,
                                apiKey = favoriteKey,
                                adNativeKey = "my_favorite"
                            )
                        }
                    ).flow.cachedIn(viewModelScope),
                    RemoteClient.instance.userDataFlow.map { it.isPremium }
                        .distinctUntilChanged()
                ) { pagingData, isPremiumUser ->
                    pagingData.map {
                        when (it) {
                            is ThemeItem.Native -> {
                                MyBannerItem.Native(
                                    cachedKey = it.cachedKey,
                                    nativeType = it.nativeType
                                )
                            }
                            is ThemeItem.MyTheme -> {
                                MyBannerItem.Theme(
                                    theme = it.theme,
                                    isPremium = isPremiumUser
                                )
                            }
                            // Banner is matched by equality rather than by type and becomes a
                            // Theme item built with default arguments.
                            ThemeItem.Banner -> {
                                MyBannerItem.Theme()
                            }
                        }
                    }
                }
            }
            // Returns the shared icon flow rather than building a new one.
            ThemeFavoriteType.ICON_PACK -> getIcons
            ThemeFavoriteType.WALLPAPER -> {
                combine(
                    Pager(
                        config = PagingConfig(24),
                        pagingSourceFactory = {
                            WallpaperPagingSource(
                                appContext = appContext,
                                wallpaperApi = wallpaperApi,
                                delay = timestamp,
                                nativeCacheKey = "my_favorite",
                                cacheSubKey = favoriteKey
                            )
                        }
                    ).flow.cachedIn(viewModelScope),
                    RemoteClient.instance.userDataFlow.map { it.isPremium }
                        .distinctUntilChanged()
                ) { pagingData, isPremiumUser ->
                    pagingData.map {
                        when (it) {
                            is HomeItem.NativeItem -> {
                                MyBannerItem.Native(
                                    cachedKey = it.cachedKey,
                                    nativeType = it.nativeType
                                )
                            }

                            is HomeItem.WallpaperItem2 -> {
                                MyBannerItem.Wallpaper(
                                    wallpaper = it.wallpaper,
                                    isPremium = isPremiumUser
                                )
                            }
                            else -> {
                                // The same debug-only fail-fast as the icon flow applies here;
                                // other builds substitute a Wallpaper item wrapping a default
                                // WallpaperDto.
                                if (AppConfig.getInstance().isDebugMode) {
                                    throw IllegalArgumentException("Invalid item type: $it")
                                } else {
                                    MyBannerItem.Wallpaper(WallpaperDto())
                                }
                            }
                        }
                    }
                }
            }
        }
    }.flatMapLatest { it }.cachedIn(viewModelScope)

    /**
     * Callers get the single switched and cached flow, so one collector keeps receiving pages
     * across type changes.
     */
    override fun getCurrent() = items

    override fun onCleared() {
        super.onCleared()
        // After the base cleanup, closes the native ad cache under "my_favorite", the same key the
        // theme and wallpaper paging sources receive.
        AdManagerProvider.getInstance().getCachedNativeManager("my_favorite").close()
    }

    /**
     * A different value re-emits the current type and rebuilds the active flow. An equal value
     * does nothing, because MutableStateFlow ignores equal assignments.
     */
    fun setPremium(isPremium: Boolean) {
        _isPremium.value = isPremium
    }
}
