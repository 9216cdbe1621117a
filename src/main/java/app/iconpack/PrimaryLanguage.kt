/*
 * Reads the device's ordered locale list and returns the first entry's language code, such as "fr"
 * for French (Canada), for the store request.
 */
@file:JvmName("PrimaryLanguage")

package app.iconpack

import android.content.Context

/**
 * Language of the first configured locale, sent as the store's lang parameter; "en" (the API's
 * default) when the locale list is empty.
 */
fun Context.getPrimaryLanguage(): String {
    val locales = resources.configuration.locales
    return if (locales.isEmpty) "en" else locales.get(0).language
}

/** The same, called with the context as argument. */
@JvmName("primaryLanguageOf")
fun getPrimaryLanguage(context: Context): String = context.getPrimaryLanguage()
