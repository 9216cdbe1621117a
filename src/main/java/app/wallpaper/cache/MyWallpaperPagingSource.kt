/*
 * Turns one page of filtered wallpapers from WallpaperRepository2 into HomeItem rows for a grid
 * and adds one native ad slot on the first page. fetchPage first waits out the optional delay,
 * then requests the page and logs the response in debug mode. Each non-null wallpaper then becomes
 * a WallpaperItem2, and the original response is rebuilt around the new list.
 */
package app.wallpaper.cache

import app.paging.BaseIconPackSource
import eventconfig.AppConfig
import ads.AdManagerProvider
import ads.banner.BannerSize
import android.content.Context
import android.util.Log
import app.items.HomeItem
import app.state2.getGridColumnCount
import app.state2.withData
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyWallpaperPagingSource(
    private val appContext: Context,
    private val repository: WallpaperRepository2,
    private val type: CollectionType,
    private val delay: Long = 0,
    private val nativeCacheKey: String = "my_wallpaper",
    private val cacheSubKey: String? = null,
) : BaseIconPackSource<HomeItem>() {
    /**
     * The column count is read once when the source is built, so every page from this source
     * places the ad at the same index.
     */
    private val gridSpan = appContext.getGridColumnCount()

    override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>?> {
        // coroutineScope returns only after the launched delay has finished
        val job = when {
            delay <= 0L -> null
            else -> coroutineScope {
                launch {
                    delay(delay)
                }
            }
        }
        val response =
            repository.getFilteredWallpapers(
                page,
                type,
                keyword = cacheSubKey
            )
        if (AppConfig.getInstance().isDebugMode) {
            Log.d("MyWallpaperPagingSource", "load: $response")
        }
        job?.join()
        // When data is null, the list is null, and withData carries that null through.
        val list = response.data?.filterNotNull()?.map {
            HomeItem.WallpaperItem2(it, false)
        }?.flatMapIndexed { index, item ->
            buildList {
                // Example: with gridSpan 3 on page 1, the ad goes before the fourth wallpaper,
                // which is the first item of the second row. A page with 3 or fewer items, or any
                // later page, gets no ad.
                if (index == gridSpan && page == 1) {
                    // Starts loading the cached native manager for nativeCacheKey with an empty
                    // callback; the NativeItem added next refers to the same key.
                    AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).load {

                    }
                    add(
                        HomeItem.NativeItem(nativeCacheKey, BannerSize.SMALL)
                    )
                }
                add(item)
            }
        }
        return response.withData(list)
    }

    companion object
}
