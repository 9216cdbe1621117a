/*
 * Feeds the top-themes grid. Each fetch waits the optional retry delay, then calls ThemeApi.getTop
 * in the device's primary language, narrowed to apiKey's categories when it is non-empty. Each
 * non-null theme is wrapped as a MyTheme item. On page 1 a small native ad item is placed before
 * the item at the column-count index, so the ad starts the second row and its load is requested at
 * that moment.
 */
package app.paging

import ads.AdManagerProvider
import ads.banner.BannerSize
import android.content.Context
import app.api.ThemeApi
import app.iconpack.getPrimaryLanguage
import app.state2.getGridColumnCount
import app.state2.withData
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.delay

/**
 * Pages the top themes (narrowed to apiKey's comma-separated category ids when given) as MyTheme items,
 * with a native ad after the first full row of page 1, as MyThemePagingSource does.
 */
class TopThemePagingSource(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val timeFetchApi: Long = 0L,
    private val apiKey: String? = null,
    private val adNativeKey: String
) : BaseIconPackSource<ThemeItem>() {

    /**
     * Read once when the source is built, so the ad's position follows the column count of that
     * moment.
     */
    private val columns = appContext.getGridColumnCount()

    override suspend fun fetchPage(page: Int): BaseResponse<*>? {
        // Waits the retry time first (0 after a good load)
        if (timeFetchApi > 0L) delay(timeFetchApi)
        // An empty apiKey is passed as null, the same as giving no key.
        val response = themeApi.getTop(
            language = appContext.getPrimaryLanguage(),
            page = page,
            categoryIds = apiKey?.takeIf { it.isNotEmpty() }
        )
        // Null themes are dropped before the mapping. A page can therefore hold fewer items than
        // the server sent, or one more on page 1 because of the ad.
        return response?.withData(
            response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it.toOldResponse()) }?.flatMapIndexed { index, item ->
                buildList {
                    // Example with 4 columns: indexes 0 to 3 fill row one, then the ad is added
                    // just before index 4, the fifth theme. If page 1 has no more than 4 themes,
                    // no ad is added.
                    if (index == columns && page == 1) {
                        // The ad is requested while page 1 is being built, before its row is
                        // bound. The empty callback ignores the result.
                        AdManagerProvider.getInstance().getCachedNativeManager(adNativeKey).load { }
                        add(ThemeItem.Native(adNativeKey, BannerSize.SMALL))
                    }
                    add(item)
                }
            }
        )
    }
}
