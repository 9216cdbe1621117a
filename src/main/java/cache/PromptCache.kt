/*
 * Keeps the country code that prompts were last fetched for, in PrefsHelper's preferences.
 */
package cache

import android.content.Context
import androidx.core.content.edit
import storage.PrefsHelper

object PromptCache {
    private const val KEY_COUNTRY = "prompt_country_code"

    /**
     * True when the prompts stored were downloaded for another country than [countryCode] (they
     * are then replaced, not merged); records [countryCode] as the current one.
     */
    fun needsRefresh(context: Context, countryCode: String): Boolean {
        val prefs = PrefsHelper.getPrefs(context)
        val stored = prefs.getString(KEY_COUNTRY, null)
        // The code is written before the comparison, so the first call ever returns false. Stored
        // "A" then a call with "B" returns true, and a second "B" call returns false.
        prefs.edit { putString(KEY_COUNTRY, countryCode) }
        return stored != null && stored != countryCode
    }
}
