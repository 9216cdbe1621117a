/*
 * Fetches details for one icon id through IconApi, signing the request with the device id, a key
 * built from the current time, and the primary language, and returns the first IconResponse or
 * null.
 */
package app.api

import android.content.Context
import com.norravo.ralvetra.phase2.response.IconResponse
import app.iconpack.getPrimaryLanguage
import remote.RemoteClient

object IconFetcher {
    suspend fun fetchIcon(api: IconApi, context: Context, id: Int): IconResponse? {
        val timestamp = System.currentTimeMillis()
        val clientId = RemoteClient.loadDeviceId(context)
        val key = RemoteClient.buildPaymentKey(context, "", timestamp)

        val baseResponse = try {
            val lang = getPrimaryLanguage(context)
            api.getDetail(id, key, clientId, timestamp, lang)
        } catch (e: Exception) {
            null
        }

        // A failed request, null data or an empty list all give null.
        return try {
            @Suppress("UNCHECKED_CAST")
            val list = baseResponse?.data as List<IconResponse>?
            list?.getOrNull(0)
        } catch (e: Exception) {
            null
        }
    }
}
