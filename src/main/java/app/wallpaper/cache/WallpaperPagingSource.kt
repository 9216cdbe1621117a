/*
 * Loads the top wallpapers for the device language from WallpaperApi and maps them into HomeItem
 * rows for a grid. The steps are an optional wait, the request, converting each non-null entry
 * through toOldResponse, and adding one native ad item on page 1. The API response itself may be
 * null, and then fetchPage returns null.
 */
package app.wallpaper.cache

import app.paging.BaseIconPackSource
import ads.AdManagerProvider
import ads.banner.BannerSize
import android.content.Context
import app.api.WallpaperApi
import app.items.HomeItem
import app.state2.getGridColumnCount
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperPagingSource(private val appContext: Context, private val wallpaperApi: WallpaperApi, private val delay: Long, private val nativeCacheKey: String, private val cacheSubKey: String?) : BaseIconPackSource<HomeItem>() {
    private val gridSpan = appContext.getGridColumnCount()

    override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>?>? {
        // coroutineScope returns only after the launched delay has finished
        val job = when {
            delay <= 0L -> null
            else -> coroutineScope {
                launch {
                    delay(delay)
                }
            }
        }
        // Uses the language of the configuration's primary locale, so the content follows the
        // device language at the time of each request.
        val language = appContext.resources.configuration.locale.language
        val response = wallpaperApi.getTop(language, page)
        job?.join()
        val list = response?.data?.filterNotNull()?.map {
            HomeItem.WallpaperItem2(it.toOldResponse(), false)
        }?.flatMapIndexed { index, item ->
            buildList {
                // With gridSpan 2, flatMapIndexed emits items 0 and 1, then the ad, then item 2,
                // so the ad opens the second row of the first page only.
                if (index == gridSpan && page == 1) {
                    AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).load {

                    }
                    add(
                        HomeItem.NativeItem(nativeCacheKey, BannerSize.SMALL)
                    )
                }
                add(item)
            }
        }
        // A null response returns null. Otherwise the response is rebuilt with the mapped list,
        // which is null when data was null.
        return response?.withData(list)
    }
}
