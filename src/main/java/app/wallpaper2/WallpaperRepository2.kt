/*
 * Wraps a WallpaperApi for wallpaper lists, wallpaper details, favorite sync and theme-update
 * calls, and returns a default BaseResponse (or a "false" ThemeUpdateResponse) in place of a null
 * API result. Public listing calls send only paging values and the language from
 * getPrimaryLanguage. User-scoped calls first read the current time in milliseconds. They build a
 * key from RemoteClient with that same timestamp, load the device id, and send all three with the
 * request. CollectionType decides which flag fields are set, and the flags that do not match go as
 * null. syncFavoriteWallpapers also records its outcome in ThemePreferences.
 */
package app.wallpaper2

import okhttp3.MultipartBody
import android.content.Context
import app.iconpack.getPrimaryLanguage
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences
import remote.RemoteClient

class WallpaperRepository2(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi
) {
    companion object {
        /**
         * Preference key under which syncFavoriteWallpapers stores whether its latest sync
         * succeeded.
         */
        private const val KEY_SYNC_DATA_FAV_WALLPAPER = "sync_data_fav_wallpaper"
    }

    /**
     * A null API result becomes a default BaseResponse, so callers get an object instead of null.
     */
    suspend fun getWallpaperPage(page: Int, pageSize: Int = 24): BaseResponse<WallpaperCollection> {
        return wallpaperApi.getAllCollections(
            page,
            pageSize,
            language = getPrimaryLanguage(appContext)
        ) ?: BaseResponse()
    }

    suspend fun getWallpaperPageByType(
        page: Int,
        pageSize: Int
    ): BaseResponse<List<WallpaperFeaturedDto>> {
        return wallpaperApi.getAllFeatured(
            page = page,
            limit = pageSize,
            language = getPrimaryLanguage(appContext)
        ) ?: BaseResponse()
    }

    /**
     * In both branches collectionId is sent as the page number; collectionListId is the value sent
     * as the collection filter, wrapped in a one-element list.
     */
    suspend fun getCollectionWallpapers(
        collectionId: Int,
        collectionType: CollectionType = CollectionType.ALL,
        collectionListId : Int? = null,
        keyword: String? = null,
        count: Int? = null,
    ): BaseResponse<WallpaperDetail> {
        // SUGGESTION goes to a separate endpoint where collectionId is sent as the page and count
        // as the wallpaper id, a missing count becoming 0.
        return if (collectionType != CollectionType.SUGGESTION) {
            wallpaperApi.getAllWallpapers(
                page = collectionId,
                featured = when (collectionType) {
                    CollectionType.FEATURED -> 1
                    CollectionType.COLLECTION -> 0
                    else -> null
                },
                collectionId = if (collectionListId != null) listOf(collectionListId) else null,
                isFavorite = if (collectionType == CollectionType.FAVORITE) 1 else null,
                isMine = if (collectionType == CollectionType.MINE) 1 else null,
                isTop = if (collectionType == CollectionType.TOP) 1 else null,
                language = getPrimaryLanguage(appContext),
                keyword = keyword
            ) ?: BaseResponse()
        } else {
            wallpaperApi.getSuggestion(
                wallpaperId = count ?: 0,
                page = collectionId,
                language = getPrimaryLanguage(appContext)
            ) ?: BaseResponse()
        }
    }

    suspend fun getUserWallpaperIds(
        type: CollectionType
    ): Set<Int> {
        // Any exception from key building, device id loading or the request gives an empty set. A
        // null response or null data also gives an empty set.
        return try {
            val timestamp = System.currentTimeMillis()
            // The timestamp passed to the key builder is the same one sent with the request, so
            // both must come from this single reading.
            val apiKey = RemoteClient.instance.buildPaymentKey(
                appContext,
                "",
                timestamp
            )
            val deviceId = RemoteClient.instance.loadDeviceId(appContext)
            wallpaperApi.getUserWallpaperIds(
                apiKey = apiKey,
                deviceId = deviceId,
                timestamp = timestamp,
                isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
                isMine = if (type == CollectionType.MINE) 1 else null
            ).also {
                // Logs the raw id list before toSet removes any duplicate ids.
                android.util.Log.d("WallpaperRepository", "getUserWallpaperIds: $type ${it?.data}")
            }?.data?.toSet() ?: setOf()
        } catch (e: Exception) {
            emptySet()
        }
    }

    /**
     * Uses the same flag mapping as getCollectionWallpapers, but sends page and pageSize to the
     * user endpoint as they are. Exceptions are not caught here, unlike in getUserWallpaperIds.
     */
    suspend fun getFilteredWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        keyword: String? = null,
        pageSize: Int = 24
    ): BaseResponse<WallpaperDetail> {

        val timestamp = System.currentTimeMillis()
        val apiKey = RemoteClient.instance.buildPaymentKey(
            appContext,
            "",
            timestamp
        )
        val deviceId = RemoteClient.instance.loadDeviceId(appContext)
        return wallpaperApi.getUserWallpapers(
            apiKey = apiKey,
            deviceId = deviceId,
            timestamp = timestamp,
            page = page,
            isFeatured = when (type) {
                CollectionType.FEATURED -> 1
                CollectionType.COLLECTION -> 0
                else -> null
            },
            collectionId = if (collectionId != null) listOf(collectionId) else null,
            language = getPrimaryLanguage(appContext),
            isFavorite = if (type == CollectionType.FAVORITE) 1 else null,
            limit = pageSize,
            isMine = if (type == CollectionType.MINE) 1 else null,
            isTop = if (type == CollectionType.TOP) 1 else null,
            keyword = keyword
        ) ?: BaseResponse()
    }

    /**
     * type is forwarded to the API unchanged as an Int, alongside the same key, device id and
     * timestamp triple.
     */
    suspend fun getWallpaperInfo(
        id: Int,
        type: Int
    ): BaseResponse<WallpaperData> {
        val timestamp = System.currentTimeMillis()
        val apiKey = RemoteClient.instance.buildPaymentKey(
            appContext,
            "",
            timestamp
        )
        val deviceId = RemoteClient.instance.loadDeviceId(appContext)
        return wallpaperApi.getWallpaperById(
            type = type,
            apiKey = apiKey,
            deviceId = deviceId,
            timestamp = timestamp,
            wallpaperId = id,
            language = getPrimaryLanguage(appContext)
        ) ?: BaseResponse()
    }

    /**
     * Ids are joined with commas, so [3, 7, 12] becomes "3,7,12" and an empty list sends an empty
     * list_id. The context parameter is used only for the preference write; the key and the device
     * id use appContext.
     */
    suspend fun syncFavoriteWallpapers(list: List<Int>, context: Context): Boolean {
        android.util.Log.d("WallpaperRepository", "syncWallpapersFav: $list")
        val ids = list.joinToString(",")
        val timestamp = System.currentTimeMillis()

        val apiKey = RemoteClient.instance.buildPaymentKey(
            appContext,
            "",
            timestamp
        )

        val deviceId = RemoteClient.instance.loadDeviceId(appContext)
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("is_favorited", "1")
            .addFormDataPart("type", "2")
            .addFormDataPart("list_id", ids)
            .build()
        val response = wallpaperApi.likeWallpapers(apiKey, deviceId, timestamp, requestBody)
        // Success holds only when status is exactly "success" or "true"; a null response gives
        // false.
        val isSuccess = response?.status == "success" || response?.status == "true"
        android.util.Log.d("WallpaperRepository", "syncWallpapersFav: $response")
        // The result is written on every call, so a failed sync overwrites an earlier stored
        // success.
        ThemePreferences.getInstance(context)
            .putValue(KEY_SYNC_DATA_FAV_WALLPAPER, isSuccess)
        return isSuccess
    }

    suspend fun checkThemeUpdate(
        themeUpdateType: ThemUpdateType,
        id: Int,
        isFullThemeUpdateEnabled: Boolean,
    ): Boolean {
        // Reduces the full update response to its isSuccess flag.
        return requestThemeUpdate(
            themeUpdateType = themeUpdateType,
            id = id,
            isFullThemeUpdateEnabled = isFullThemeUpdateEnabled,
        ).isSuccess
    }

    suspend fun requestThemeUpdate(
        themeUpdateType: ThemUpdateType,
        id: Int,
        isFullThemeUpdateEnabled: Boolean,
    ): ThemeUpdateResponse {
        val timestamp = System.currentTimeMillis()
        // Unlike the other user calls, the key here is built from the pack id as text, so id 42
        // gives "42".
        val apiKey = RemoteClient.instance.buildPaymentKey(appContext, id.toString(), timestamp)
        val deviceId = RemoteClient.instance.loadDeviceId(appContext)
        // packType 2 is passed to updateBody with the id and the full-update flag; the body's
        // contents depend on the ThemUpdateType value.
        val packType = 2
        val updateBody = themeUpdateType.updateBody(
            id,
            packType,
            isFullThemeUpdateEnabled
        )
        // A null response becomes ThemeUpdateResponse("false", null, null), which checkThemeUpdate
        // then reads through isSuccess.
        return wallpaperApi.updateUserPack(
            apiKey = apiKey,
            deviceId = deviceId,
            timestamp = timestamp,
            body = updateBody
        ) ?: ThemeUpdateResponse("false", null, null)
    }

}
