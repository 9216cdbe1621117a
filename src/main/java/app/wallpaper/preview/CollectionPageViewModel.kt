/*
 * Supplies the paged wallpaper list for one collection type and category, along with a native-ad
 * cache manager that is closed when the view model is cleared. A loading flag, seeded from a
 * boolean resource, drives the list: each new value passed to setLoading cancels the current pager
 * and starts a fresh one. Every new paging source also receives the current lastRefreshed value.
 */
package app.wallpaper.preview

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import ads.AdManagerProvider
import ads.banner.BannerEventListener
import app.resources.ids.BoolIds
import app.wallpaper.cache.CollectionWallpaperLoader
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class CollectionPageViewModel(
    private val appContext: Context,
    private val categoryId: Int,
    val collectionType: CollectionType,
    private val repository: WallpaperRepository2
) : ViewModel() {

    /**
     * Fetched once when the view model is created, and closed in onCleared, so it must not be used
     * after the view model is cleared.
     */
    val cacheManager: BannerEventListener =
        AdManagerProvider.getInstance().getCachedNativeManager("wallpaper_collection")

    /**
     * The factory lambda reads this only when it builds a loader, so a new value takes effect on
     * the next refresh or loading change, not on the pages already shown.
     */
    var lastRefreshed: Long = 0L
    /**
     * A StateFlow drops values equal to its current one, so calling setLoading(true) while already
     * true does not restart the pager.
     */
    private val loading = MutableStateFlow(appContext.resources.getBoolean(BoolIds.defaultLoading))
    private val loadingState: StateFlow<Boolean> = loading.asStateFlow()

    // Every change of the loading state starts a new pager
    val items = loadingState.flatMapLatest{
        // Pages are 24 items each, and cachedIn keeps the latest pages in viewModelScope so that a
        // new collector, such as after rotation, sees them without a reload.
        Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = {
                CollectionWallpaperLoader(appContext, collectionType, categoryId, repository,lastRefreshed)
            }
        ).flow
    }.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
        cacheManager.close()
    }

    fun setLoading(value:Boolean){
        loading.value = value
    }
}
