/*
 * Fetches one page of icon packs from the icon API for the device's primary language and turns
 * each non-null entry into a ThemeItem2.Icon for the paging source. Each entry becomes an
 * IconModel on the Default dispatcher, and in debug mode an entry with no thumbnail URL gets a
 * preview thumbnail drawn from launcher activities. The API's status, message, total, page and
 * limit pass through unchanged, with the mapped list as data.
 */
package app.iconpack2

import android.content.Context
import app.api.IconApi
import app.icon2.IconModel
import app.iconpack.IconUtils
import app.iconpack.getPrimaryLanguage
import app.jalrovik.viewmodel.ThemeItem2
import app.launcher3.LauncherAppsLoader
import com.norravo.ralvetra.base.model.BaseResponse
import eventconfig.AppConfig
import app.paging.BaseIconPackSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackLoader2(
    private val context: Context,
    private val pageSize: Int? = null,
    private val iconPackApi: IconApi = IconApi.create(),
    private val delayMillis: Long = 0L,
    private val offset: Int = 0,
    private val packId: String? = null
) : BaseIconPackSource<ThemeItem2.Icon>() {
    /**
     * When the API returns null, every field of the returned response is null, data included.
     */
    override suspend fun fetchPage(page: Int): BaseResponse<List<ThemeItem2.Icon>> {
        // Optional delay job, joined before the response is returned
        val job = if (delayMillis > 0) {
            coroutineScope {
                launch {
                    delay(delayMillis)
                }
            }
        } else null

        val pageResult = iconPackApi.getAll(
            locale = context.getPrimaryLanguage(),
            page = page,
        )

        // Null entries are dropped; a missing credit or discount becomes 0 and a missing isNew
        // becomes false.
        val list = pageResult?.data?.filterNotNull()?.map { model ->
            coroutineScope {
                async {
                    withContext(Dispatchers.Default) {
                        val dModel = model.toIconModel()
                        fillMissingThumbPreview(dModel)
                        ThemeItem2.Icon(
                            dModel, false,
                            model.credit ?: 0,
                            model.discount ?: 0,
                            model.isNew ?: false, false
                        )
                    }
                }
            }
        }?.awaitAll()

        job?.join()

        return BaseResponse(
            status = pageResult?.status,
            message = pageResult?.message,
            data = list,
            total = pageResult?.total,
            page = pageResult?.page,
            limit = pageResult?.limit,
        )
    }

    /**
     * Only acts in debug mode on a model whose thumbUrl is null or empty; the preview uses at most
     * nine activities, fewer if the launcher lists fewer.
     */
    private fun fillMissingThumbPreview(iconModel: IconModel) {
        if (!AppConfig.getInstance().isDebugMode()) return
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            val laLoader = LauncherAppsLoader.getInstance(context)
            val sampleApps = laLoader.queryActivityList().take(9)
            IconUtils.saveIconThumb(iconModel, context, "icon_pack_missing_thumb_preview", sampleApps)
        }
    }
}
