/*
 * Asks the theme API whether a theme update applies to a category. requestUpdate builds a signed
 * request from one timestamp, a payment key and the device id, and returns the raw response.
 * checkUpdate reduces that response to a boolean.
 */
package theme.preload

import android.content.Context
import app.cache.dao.CacheConfigDao
import app.cache.dao.ThemeCacheDao
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import remote.RemoteClient
import api.ThemeApi

class ThemeUpdateChecker(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val themeCacheDao: ThemeCacheDao,
    private val categoryCacheDao: CacheConfigDao,
) {
    suspend fun checkUpdate(
        updateType: ThemUpdateType,
        categoryId: Int,
        isDefault: Boolean
    ): Boolean {
        // A null response counts as no update, the same as a response that is not a success.
        return requestUpdate(
            updateType = updateType,
            categoryId = categoryId,
            isDefault = isDefault
        )?.isSuccess == true
    }

    suspend fun requestUpdate(
        updateType: ThemUpdateType,
        categoryId: Int,
        isDefault: Boolean
    ): ThemeUpdateResponse? {
        // One timestamp is used for both the payment key and the request's time field, so the two
        // always carry the same value.
        val time = System.currentTimeMillis()

        val paymentKey =
            RemoteClient.buildPaymentKey(appContext, categoryId.toString(), time)
        val deviceId = RemoteClient.loadDeviceId(appContext)
        val requestBody = updateType.updateBody(categoryId, 0, isDefault)
        return themeApi.update(
            paymentKey = paymentKey,
            deviceId = deviceId,
            time = time,
            themeUpdateRequest = requestBody
        )
    }

    companion object {
    }
}
