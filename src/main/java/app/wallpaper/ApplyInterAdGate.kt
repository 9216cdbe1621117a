/*
 * Answers true only when NativeSettingsIds.isEnabled() is false and the config key
 * show_inter_apply_wallpaper is true.
 */
package app.wallpaper

import app.ads.NativeSettingsIds
import ads.AppConfig

object ApplyInterAdGate : () -> Boolean {
    override fun invoke(): Boolean {
        return !NativeSettingsIds.isEnabled() && AppConfig.getInstance().getBoolean("show_inter_apply_wallpaper")
    }
}
