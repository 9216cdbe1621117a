/*
 * Loads pages of suggested icons from IconApi for Paging. load asks fetchPage for one page number.
 * fetchPage optionally waits delayMillis, requests suggestions, and turns each non-null item into
 * a ThemeItem2.Icon on the IO dispatcher. load then works out the previous and next keys from the
 * response page and its item count. A failed request gives an empty page with no next key.
 */
package app.iconpack2

import android.content.Context
import android.util.Log
import androidx.paging.PagingSource
import app.api.IconApi
import com.norravo.ralvetra.base.model.BaseResponse
import eventconfig.AppConfig
import app.icon2.IconModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.launcher3.LauncherAppsLoader
import app.paging.BaseIconPackSource
import app.iconpack.IconUtils
import app.iconpack.getPrimaryLanguage
import app.jalrovik.viewmodel.ThemeItem2

/**
 * page is passed unchanged as the first getSuggestion argument on every request; a delayMillis of
 * zero or less skips the wait.
 */
class SuggestionIconPackPagingSource(
    private val appContext: Context,
    private val page: Int = -1,
    private val iconPackApi: IconApi = IconApi.getInstance(),
    private val delayMillis: Long = 0,
) : BaseIconPackSource<ThemeItem2.Icon>() {

    companion object {
        private const val TAG = "SuggestionIconPackPagingSource"
    }
    /**
     * Runs only in debug mode; for a model with no thumbnail URL it saves a preview built from at
     * most the first nine launcher activities.
     */
    private fun applyMissingThumbPreview(iconModel: IconModel) {
        if (!AppConfig.getInstance().isDebugMode()) return
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            val arr = LauncherAppsLoader.getInstance(appContext).queryActivityList().take(9)
            IconUtils.saveIconThumb(iconModel, appContext, "icon_pack_missing_thumb_preview", arr)
        }
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ThemeItem2.Icon> {
        // A null key, as on the first load, starts at page 1.
        val currentPage = params.key ?: 1
        val response = try {
            fetchPage(currentPage)
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            null
        }
        Log.d(TAG, "load: response $currentPage ${response?.page} ${response?.status}")
        // This local shadows the constructor property; the page number in the response takes
        // precedence over the requested one.
        val page = response?.page ?: currentPage
        // Page 3 gives a previous key of 2; page 1 gives null.
        val prevPage = if (page - 1 >= 1) page - 1 else null
        var nextPage: Int? = null
        // A full page (24 items) means more pages may follow
        if (response != null && response.status != false && !response.data.isNullOrEmpty() && response.data.size >= 24) {
            // A 24-item response for page 2 gives next key 3; 23 items end paging.
            nextPage = (response.page ?: currentPage) + 1
        }
        return PagingSource.LoadResult.Page(
            response?.data ?: emptyList(),
            prevPage,
            nextPage
        )
    }

    override suspend fun fetchPage(pageNumber: Int): BaseResponse<List<ThemeItem2.Icon>> {
        // coroutineScope returns only after the delay job has completed
        val delay = if (delayMillis > 0) coroutineScope { launch { delay(delayMillis) } } else null
        val response = iconPackApi.getSuggestion(page, pageNumber, appContext.getPrimaryLanguage())
        // Null items are dropped; a null credit or discount becomes 0 and a null isNew becomes
        // false.
        val models = response?.data?.filterNotNull()?.map { iconResponse ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        val model = iconResponse.toIconModel()
                        applyMissingThumbPreview(model)
                        ThemeItem2.Icon(
                            model, false,
                            iconResponse.credit ?: 0,
                            iconResponse.discount ?: 0,
                            iconResponse.isNew ?: false, false
                        )
                    }
                }
            }
        }?.awaitAll()
        delay?.join()
        // Status, message, total, page and limit come straight from the response and are all null
        // when it is null.
        return BaseResponse(
            response?.status,
            response?.message,
            models?.toList(),
            response?.total,
            response?.page,
            response?.limit
        )

    }

}
