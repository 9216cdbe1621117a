/*
 * Pages wallpaper suggestions, overriding load to work out page keys from the server's reply. load
 * calls fetchPage, which may wait delayMillis, asks for the page with initialPage and the primary
 * language, and drops null and duplicate entries. A failed fetch is logged and becomes an empty
 * page with no next key.
 */
package app.paging

import app.paging.BaseIconPackSource
import ads.AppConfig
import android.content.Context
import androidx.paging.PagingSource
import app.api.ThemeApi
import app.iconpack.getPrimaryLanguage
import app.services.ServiceLocator
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperPagingSource(
    private val appContext: Context,
    private val initialPage:  Int = 0,
    private val delayMillis: Long = 0L,
    private val themeApiV2: ThemeApi = ServiceLocator.getRemoteConfig()
) : BaseIconPackSource<ThemeResponse>() {

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ThemeResponse> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1

        // Exceptions are caught, so load returns an empty Page, not LoadResult.Error.
        val response = try {
            fetchPage(page)
        } catch (e: Exception) {
            android.util.Log.w("WallpaperPagingSource", "load: ", e)
            null
        }
        android.util.Log.d("WallpaperPagingSource", "load: response ${page} ${response?.page} ${response?.status}")

        // Pages start at 1, so there is no previous key before the first page
        val returnedPage = response?.page ?: page
        // The server's page number wins over the requested one; returnedPage 1 gives null, 3 gives
        // 2.
        val prevKey: Int? = if (returnedPage - 1 >= 1) returnedPage - 1 else null
        // A null status still counts as success, but the page needs at least 24 items: 24 on page
        // 2 gives 3, while 23 ends paging.
        val nextKey: Int? = if (response?.status != false && !(response?.data as? List<*>).isNullOrEmpty() &&
            ((response?.data as? List<*>)?.size ?: 0) >= 24
        ) returnedPage + 1 else null
        return PagingSource.LoadResult.Page(
            data = response?.data as List<ThemeResponse>? ?: emptyList(),
            prevKey = prevKey,
            nextKey = nextKey
        )
    }

    override suspend fun fetchPage(page: Int): BaseResponse<*>? {
        // Minimum load time; joined after the request has finished
        val delayJob = if (delayMillis <= 0L) null else coroutineScope {
            launch {
                delay(delayMillis)
            }
        }

        // initialPage is passed unchanged for every page.
        val response = themeApiV2.getSuggestion(
            initialPage,
            page = page,
            language = getPrimaryLanguage(appContext)
        )
        if (AppConfig.getInstance().isLogEnabled)
            android.util.Log.d("WallpaperPagingSource", "load: ${(response?.data as List<ThemeResponse>?)}")
        delayJob?.join()
        // distinct removes entries that are equal by equals, keeping the first one.
        return response?.withData(
            (response.data as List<ThemeResponse>?)
                ?.filterNotNull()
                ?.distinct()
        )
    }
}
