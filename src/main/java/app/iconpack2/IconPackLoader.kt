/*
 * Fetches the first page of user icon packs from the remote API, sorted by weight descending, and
 * converts each returned entry into a theme icon item. fetchPage builds a request key from the
 * current time and the device id, can wait a configured interval, and can report an empty page as
 * null. Entries are converted on the default dispatcher, and the returned response keeps the
 * server's status, message, total, page and limit with data replaced by the converted items.
 */
package app.iconpack2

import android.content.Context
import eventconfig.AppConfig
import app.paging.BaseIconPackSource
import app.iconpack.IconUtils
import app.iconpack.api.IconPackApi
import app.iconpack.ThemeProviderInfo
import app.iconpack.getPrimaryLanguage
import app.icon2.IconModel
import app.jalrovik.viewmodel.ThemeItem2
import app.launcher3.LauncherAppsLoader
import remote.RemoteClient
import com.norravo.ralvetra.base.model.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackLoader(
    private val appContext: Context,
    private val iconPackApi: IconPackApi = IconPackApi.INSTANCE.instance,
    private val refreshIntervalMillis: Long = 0L,
    private val skipEmpty: Boolean = false,
) : BaseIconPackSource<ThemeItem2.Icon>() {
    /**
     * Only in debug mode: a pack with no thumbnail url gets a generated preview built from up to
     * nine launcher activities.
     */
    private fun ensureThumbnailPreview(iconModel: IconModel) {
        if (!AppConfig.getInstance().isDebugMode()) {
            return
        }
        if (iconModel.thumbUrl.isNullOrEmpty()) {
            val iconList = LauncherAppsLoader.getInstance(appContext).queryActivityList().take(9)
            val generatedThumbname = "icon_pack_missing_thumb_preview"
            IconUtils.saveIconThumb(iconModel, appContext, generatedThumbname, iconList);
        }
    }

    override val fetchesByLimit = true

    override suspend fun fetchPage(limit: Int): BaseResponse<List<ThemeItem2.Icon>>? {
        // Optional delay job, joined before returning
        val refreshJob: Job? = if (refreshIntervalMillis > 0L) {
            // coroutineScope suspends until its child finishes, so the delay elapses here, before
            // the request is made.
            coroutineScope {
                launch { delay(refreshIntervalMillis) }
            }
        } else {
            null
        }
        val startedAt = System.currentTimeMillis()
        val deviceId = RemoteClient.instance.loadDeviceId(appContext)
        val key = RemoteClient.instance.buildPaymentKey(appContext, "", startedAt)
        val primaryLanguage = getPrimaryLanguage(appContext)
        // Always requests page 1 with the given limit, ordered by weight descending.
        var response = iconPackApi.getAllUserIconPacks(
            key,
            deviceId,
            startedAt,
            null, null, primaryLanguage, null, null, 1,
            limit, "weight", "desc", ThemeProviderInfo.INSTANCE.authority, ThemeProviderInfo.INSTANCE.themeVersion,
        )
        // Applies only when data is present and empty; a null response or null data continues and
        // yields a response with null fields.
        if (skipEmpty && response?.data?.isEmpty() == true) {
            return null
        }

        // Null entries are dropped; each coroutineScope waits for its own async, so entries
        // convert one after another before awaitAll.
        val dataIcon = response?.data?.filterNotNull()?.map { dto ->
            coroutineScope {
                async {
                    withContext(Dispatchers.Default) {
                        val iconModel = dto.toIconModel()
                        ensureThumbnailPreview(iconModel)
                        // A missing credit or discount becomes 0 and a missing isNew becomes
                        // false.
                        ThemeItem2.Icon(
                            iconModel, false,
                            dto.credit ?: 0,
                            dto.discount ?: 0,
                            dto.isNew ?: false, false
                        )
                    }
                }
            }
        }?.awaitAll()

        // Returns at once when no interval is set, since the job is then null.
        refreshJob?.join()

        return BaseResponse(
            status = response?.status,
            message = response?.message,
            data = dataIcon,
            total = response?.total,
            page = response?.page,
            limit = response?.limit
        )
    }
}
