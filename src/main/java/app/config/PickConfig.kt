/*
 * A process-wide singleton that reads the enable_pick_wallpaper flag from AppConfig on every call,
 * defaulting to true; it caches nothing itself.
 */
package app.config

import ads.AppConfig

/**
 * Whether the store screens answer an ACTION_PICK_WALLPAPER request by handing the chosen
 * wallpaper back; a remote config flag, on unless the config turns it off.
 */
class PickConfig private constructor() {

    fun isEnabled(): Boolean = AppConfig.getInstance().getBooleanOrDefault("enable_pick_wallpaper", true)

    companion object {
        private val shared = PickConfig()

        @JvmStatic
        fun getInstance(): PickConfig = shared
    }
}
