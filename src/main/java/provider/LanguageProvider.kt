/*
 * Reads the first locale of the current resource configuration and returns its language code, such
 * as en.
 */
package provider

import android.content.Context

/** Language the AI page asks the server for: the language of the app's current locale. */
object LanguageProvider {
    fun getLanguage(context: Context): String =
        context.resources.configuration.locales[0].language
}
