/*
 * Loads pages of wallpaper collections from WallpaperRepository2 and returns each response
 * unchanged, optionally waiting a fixed number of milliseconds before the request starts.
 */
package app.wallpaper.cache

import app.paging.BaseIconPackSource
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CachePagingSource(
    private val repository: WallpaperRepository2,
    private val delay: Long,
) : BaseIconPackSource<WallpaperCollectionDto>() {


    override suspend fun fetchPage(page: Int): BaseResponse<List<WallpaperCollectionDto>> {
        // coroutineScope returns only after the launched delay has finished
        val job = when {
            // A zero or negative delay means no wait, and the job stays null.
            delay <= 0L -> null
            else -> coroutineScope {
                launch {
                    delay(delay)
                }
            }
        }
        // also returns the repository response as it is. With a positive delay, the coroutineScope
        // above has already finished waiting, so the request starts only after that delay.
        return repository.getWallpaperPage(page).also {
            job?.join()
        }
    }
}
