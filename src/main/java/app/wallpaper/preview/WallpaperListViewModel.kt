/*
 * Builds the paged wallpaper preview list. Pages come from a local DAO paging source that
 * WallpaperCacheStore refreshes as remote mediator, and they are combined with the user's premium
 * flag. Construction starts two fetches, one for collections and one for featured wallpapers. Each
 * list emission waits for both fetches, then prepends header rows according to what they returned.
 * The number of rows ahead of the first wallpaper is published through countFlow, and the native
 * ad cache is closed when the ViewModel is cleared.
 */
package app.wallpaper.preview

import android.content.Context
import android.util.Log
import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.items.HomeItem
import com.norravo.ralvetra.base.model.BaseItem
import app.resources.ids.StringIds
import app.services.ServiceLocator
import app.wallpaper.cache.WallpaperCacheStore
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDtoKt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import remote.RemoteClient

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class WallpaperListViewModel(
    private val appContext: Context,
    wallpaperApi: WallpaperApi = WallpaperApi.create(),
    private val wallpaperRepository: WallpaperRepository2 = WallpaperRepository2(appContext, wallpaperApi),
) : ViewModel() {

    companion object {
        internal const val TAG = "WallpaperListViewModel"
        const val NAME_CACHE = "wallpaper_list"
    }

    var timestamp = 0L

    /**
     * Read once at construction, so a later change to this config flag does not affect an existing
     * ViewModel.
     */
    private val showNativeAds = !AppConfig.getInstance().getBoolean("hide_native_wallpaper_pack_list")

    /**
     * Pages of 24 rows. cachedIn keeps the loaded pages in viewModelScope, so collecting the flow
     * again reuses them instead of reloading.
     */
    private val wallpapersPager = Pager(
        config = PagingConfig(pageSize = 24),
        initialKey = null,
        remoteMediator = WallpaperCacheStore(appContext, -1),
        pagingSourceFactory = { ServiceLocator.getPreviewDao().pagingSource() }
    ).flow.cachedIn(viewModelScope)

    /**
     * Rows placed ahead of the first wallpaper, from 2 (header and banner only) up to 5.
     */
    private val _count = MutableStateFlow(0)
    val countFlow = _count.asStateFlow()

    /**
     * Once it becomes true it stays true, because it is only reassigned while still false.
     */
    private val _hasContent = MutableStateFlow(false)
    val hasContentFlow = _hasContent.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loadingFlow = _loading.asStateFlow()

    private var wallpapers: List<WallpaperCollectionDto> = emptyList()
    private var featuredWallpapers: List<WallpaperFeaturedDto> = emptyList()

    /**
     * Kept so the list builder can join these jobs before reading wallpapers and
     * featuredWallpapers.
     */
    private var jobLoad: Job? = null
    private var jobLoadFeatured: Job? = null
    /**
     * Runs before wallpaperItemsFlow is initialised, so the jobs are already set when the flow's
     * block first joins them.
     */
    init {
        startLoading()
    }

    override fun onCleared() {
        super.onCleared()
        AdManagerProvider.getInstance().getCachedNativeManager(NAME_CACHE).close()
    }

    val wallpaperItemsFlow =
        wallpapersPager
            .combine(
                RemoteClient.getUserDataFlow()
                    .filter {
                        // Emissions with credit -1 are dropped. Together with
                        // distinctUntilChanged, only a change in the premium flag rebuilds the
                        // list, not every user data update.
                        it.credit != -1
                    }
                    .map {
                        it.isPremium
                    }
                    .distinctUntilChanged()
            ) { wallpapers, isPremium ->
                val pagingData: PagingData<BaseItem> = wallpapers
                    .filter {
                        it.thumb != null
                    }
                    .map {
                        // Converting each DTO into a list item runs on the Default dispatcher
                        // rather than the collector's context.
                        withContext<BaseItem>(Dispatchers.Default) {
                            HomeItem.WallpaperItem2(WallpaperDtoKt.toWallpaperData(it), isPremium)
                        }
                    }.insertHeaderItem(
                        item = HomeItem.HeaderItem(StringIds.wallpaperListHeader)
                    )
                // Joining waits for the fetch to finish or fail. A failed fetch leaves its list
                // empty, and the matching header row is skipped.
                jobLoad?.join()
                // number of header items placed ahead of the wallpapers
                var count = 1
                jobLoadFeatured?.join()
                val cachedNativeManager =
                    AdManagerProvider.getInstance().getCachedNativeManager(NAME_CACHE)
                var nextList = pagingData
                if (!cachedNativeManager.isReady() && showNativeAds && featuredWallpapers.isNotEmpty() && this@WallpaperListViewModel.wallpapers.isNotEmpty()) {
                    cachedNativeManager.notifyAllOrientations {}
                    // Chooses the medium or small native ad layout from remote config.
                    val size = if (AppConfig.getInstance().getBoolean("use_medium_native_wallpaper_list")) BannerSize.MEDIUM else BannerSize.SMALL
                    nextList = nextList.insertHeaderItem(
                        item = HomeItem.NativeItem(NAME_CACHE, size)
                    )
                    count++
                }
                // insertHeaderItem prepends, so each later insertion appears above the earlier
                // ones.
                if (this@WallpaperListViewModel.wallpapers.isNotEmpty()) {
                    nextList = nextList.insertHeaderItem(
                        item = HomeItem.ListCollectionsItem(this@WallpaperListViewModel.wallpapers))
                    count++
                }
                // Both lists must be non-empty for content to count as present.
                if (_hasContent.value.not()) {
                    _hasContent.value = (featuredWallpapers.isNotEmpty() && this@WallpaperListViewModel.wallpapers.isNotEmpty())
                }
                if (featuredWallpapers.isNotEmpty()) {
                    nextList = nextList.insertHeaderItem(
                        item = HomeItem.ListFeaturedItem(featuredWallpapers))
                    count++
                }
                // Inserted last, so the banner ends up at the very top. Example: with a native ad
                // and both lists loaded, the order is banner, featured, collections, native ad,
                // list header, then the wallpapers, and count is 5.
                nextList = nextList.insertHeaderItem(
                    item = HomeItem.BannerItem2.INSTANCE)
                count++
                _count.value = count
                nextList
            }

    /**
     * Every call launches fresh fetches and replaces both job references, so later emissions wait
     * on the newest fetches.
     */
    fun startLoading() {
        // The loading flag tracks only the collections fetch. This handler clears it on failure,
        // while a featured failure is only logged.
        jobLoad = viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            Log.w(TAG, "init: ", exception)
            _loading.value = false
        }) {
            _loading.value = true
            val resp = wallpaperRepository.getWallpaperPage(1, 10)
            // A missing data field becomes an empty list, which hides the collections row.
            wallpapers = resp.data.orEmpty()
            _loading.value = false
        }
        jobLoadFeatured = viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            Log.w(TAG, "init: featured", exception)
        }) {
            val resp = wallpaperRepository.getWallpaperPageByType(1, 10)
            featuredWallpapers = resp.data.orEmpty()
        }
    }

}
