/*
 * Finds a country code by falling back from the network to the SIM to the locale.
 */
package utils

import android.content.Context
import android.telephony.TelephonyManager

object DimensionUtils {
    /** Upper-case country of the network, else of the SIM, else of the locale; null if none is known. */
    fun getCountryCode(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The safe cast leaves telephony null where the service is missing, so only the locale is
        // tried; empty ISO strings also fall through.
        return listOf(telephony?.networkCountryIso, telephony?.simCountryIso,
            context.resources.configuration.locales[0].country)
            .firstOrNull { !it.isNullOrEmpty() }?.uppercase()
    }
}
