/*
 * Provides one lazily created helper that reads string values from the Firebase Remote Config
 * singleton. An empty value falls back to the caller's default, whether the key is missing or set
 * blank.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Remote Config values by key, with the caller's default where the key holds nothing. */
class RemoteConfigHelper private constructor() {

    fun getString(key: String, defaultValue: String): String =
        FirebaseRemoteConfig.getInstance().getString(key).ifEmpty { defaultValue }

    companion object {
        private val helper by lazy { RemoteConfigHelper() }

        @JvmStatic
        fun getInstance(): RemoteConfigHelper = helper
    }
}
