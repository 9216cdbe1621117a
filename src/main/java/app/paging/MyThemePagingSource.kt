/*
 * Loads one page of the user's themes for a collection type and optional name query and turns them
 * into grid items. fetchPage signs the request with a key and device id built from the current
 * time, may wait delayMillis, and wraps each non-null entry as ThemeItem.MyTheme. On page 1 only,
 * it also adds one native ad item after the first grid row, using the column count read once at
 * construction.
 */
package app.paging

import app.paging.BaseIconPackSource
import ads.AppConfig
import app.mytheme.MyThemeApi
import ads.AdManagerProvider
import ads.banner.BannerSize
import android.content.Context
import android.util.Log
import app.state2.getGridColumnCount
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote.RemoteClient

class MyThemePagingSource(
    private val appContext: Context,
    private val themeApi: MyThemeApi,
    private val type: CollectionType,
    private val query: String? = null,
    private val delayMillis: Long = 0L,
    private val nativeCacheKey: String = "my_theme"
) : BaseIconPackSource<ThemeItem>() {

    // Get screen columns here

    private val columns = appContext.getGridColumnCount()

    override suspend fun fetchPage(page: Int): BaseResponse<*>? {
        // Minimum load time; joined after the request has finished
        val delayJob = if (delayMillis <= 0L) null else coroutineScope {
            launch {
                delay(delayMillis)
            }
        }

        // One timestamp feeds both the key and the request, so both carry the same time.
        val now = System.currentTimeMillis()
        val deviceId = RemoteClient.loadDeviceId(appContext)
        val key = RemoteClient.buildPaymentKey(appContext, "", now)

        // Only the flag matching type is sent as 1 and the other two are null; any other
        // CollectionType sends all three as null.
        val response = themeApi.fetchMyThemes(
            authKey = key,
            deviceId = deviceId,
            timestamp = now,
            isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
            isMine = if (type == CollectionType.MINE) 1 else null,
            isSuggestion = if (type == CollectionType.SUGGESTION) 1 else null,
            name = query,
            page = page,
            language = appContext.resources.configuration.locale.language
        )
        if (AppConfig.getInstance().isLogEnabled)
            Log.d("MyThemePagingSource", "load: $response")
        // The job is null when delayMillis is zero or negative, so nothing is awaited then.
        delayJob?.join()
        // Null entries are dropped before flatMapIndexed, so index counts only real themes.
        return response?.withData(
            response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it) }?.flatMapIndexed { index, iconPackItem ->
                buildList {
                    // With columns = 3 on page 1, items 0 to 2 fill the first row, the ad comes
                    // next, then item 3; a page with columns or fewer items gets no ad.
                    if (index == columns && page == 1) {
                        // Inject Native Ad Item here
                        AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey)
                            .load { }
                        // The ad item points to the cached manager by nativeCacheKey, whose load
                        // was just started with an empty callback.
                        add(ThemeItem.Native(nativeCacheKey, BannerSize.SMALL))
                    }
                    add(iconPackItem)
                }
            }
        )
    }

    companion object
}
