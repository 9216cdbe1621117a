/*
 * Pages SUGGESTION wallpapers related to one wallpaper, dropping that wallpaper from the results.
 * On page 1 its own info is fetched and placed first. If nothing remains after filtering, its info
 * alone is returned. Whenever that info is used, filterByCredit updates stored preview entries so
 * that their credit matches it.
 */
package app.wallpaper.cache

import android.content.Context
import app.paging.BaseIconPackSource
import app.services.ServiceLocator
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperSuggestionLoader(
    private val appContext: Context,
    private val repository: WallpaperRepository2,
    private val excludeId: Int,
    private val delayMillis: Long
) : BaseIconPackSource<WallpaperDto>() {

    override suspend fun fetchPage(
        page: Int,
    ): BaseResponse<List<WallpaperDto>> {
        val delayJob = if (delayMillis > 0) coroutineScope {
            launch {
                delay(delayMillis)
            }
        } else null

        val response = repository.getCollectionWallpapers(
            collectionId = page,
            collectionType = CollectionType.SUGGESTION,
            count = excludeId
        )
        val list = response.data?.filter {
            it.id != excludeId
        }?.toMutableList()?.flatMapIndexed { idx, item ->
            buildList {
                // When filtering leaves page 1 empty, index 0 never occurs, so the current
                // wallpaper is added by the fallback below instead.
                if (page == 1 && idx == 0) {
                    val currentData = repository.getWallpaperInfo(id = excludeId, type = 1).data?.firstOrNull()

                    currentData?.let {
                        add(it)
                        filterByCredit(it)
                    }
                }
                add(item)
            }
        }
        // Without any suggestions left, the excluded wallpaper itself is returned
        val result = if (list != null && list.isEmpty()) {
            repository.getWallpaperInfo(id = excludeId, type = 1).data.also {
                filterByCredit(it?.firstOrNull())
            }
        } else {
            // This branch is also taken when data was null, so the response then carries null
            // data.
            list
        }
        delayJob?.join()
        return response.copy(
            data = result
        )
    }

    /**
     * Loads the DAO entries for the wallpaper's id, or -1 when data is null. It keeps those whose
     * credit differs from _credit and saves them with credit set to _credit, or 0 when that is
     * null. For example, entries with credits 5 and 7 and a _credit of 7 leave one entry, saved as
     * 7.
     */
    private suspend fun filterByCredit(data: WallpaperDto?){
        val last = ServiceLocator.getPreviewDao()
            .getWallpaperLastUpdated(data?.id ?: -1)
            .filter {
                it.credit != data?._credit
            }
            .map {
                it.copy(
                    credit = data?._credit ?: 0
                )
            }
        ServiceLocator.getPreviewDao()
            .saveWallpaperEntries(last)
    }


}
