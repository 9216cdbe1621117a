/*
 * Pages collection wallpapers from WallpaperRepository2 for a grid, wrapping each as a
 * HomeItem.WallpaperItem2 and, on page 1, possibly inserting a native ad item. The ad position is
 * the grid column count, read once at construction. fetchPage can wait for a configured delay
 * before returning the repository response with the mapped list.
 */
package app.wallpaper.cache

import ads.AdManagerProvider
import ads.banner.BannerSize
import android.content.Context
import app.items.HomeItem
import app.paging.BaseIconPackSource
import app.state2.getGridColumnCount
import app.state2.withData
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CollectionWallpaperLoader(
    appContext: Context,
    private val collectionType: CollectionType,
    private val pageNumber: Int,
    private val repository: WallpaperRepository2,
    private val delayMillis: Long
) : BaseIconPackSource<HomeItem>() {
    /**
     * For example, a count of 3 puts the ad before the fourth wallpaper, at list index 3.
     */
    private val promoIndex: Int = appContext.getGridColumnCount()

    override suspend fun fetchPage(
        page: Int,
    ): BaseResponse<List<HomeItem>?> {
        val delayJob = if (delayMillis > 0) coroutineScope {
            launch { delay(delayMillis) }
        } else null

        val response = repository.getCollectionWallpapers(
            collectionId = page,
            collectionType = collectionType,
            collectionListId = if (collectionType == CollectionType.COLLECTION || collectionType == CollectionType.FEATURED) pageNumber else null
        )

        delayJob?.join()

        // On the first page a native ad item is inserted at the grid column count position
        val list = response.data?.map { HomeItem.WallpaperItem2(it, false) }
            ?.flatMapIndexed { i, item ->
                buildList {
                    // The ad is added only when this placement's cached native manager is not
                    // ready, and a load is started for it; a page 1 with promoIndex or fewer
                    // wallpapers gets no ad.
                    if (i == promoIndex &&
                        page == 1 && !AdManagerProvider.getInstance()
                            .getCachedNativeManager("wallpaper_collection").isReady()
                    ) {
                        AdManagerProvider.getInstance()
                            .getCachedNativeManager("wallpaper_collection")
                            .load {}
                        add(
                            HomeItem.NativeItem(
                                "wallpaper_collection",
                                BannerSize.SMALL,
                            )
                        )
                    }
                    add(item)
                }
            }
        // A null data list stays null in the returned response.
        return response.withData(list)
    }
}
