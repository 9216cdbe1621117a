/*
 * Holds one lock-screen setup as a mutable data class: wallpaper paths for the lock and home
 * screens, colours, font, date format, widgets, emojis and layout flags.
 */
package com.norravo.common.viewlib.wallpaper.model

import android.text.TextUtils

data class LockScreenItem(
    var lockId: Long = 0,
    var color: String? = null,
    var font: Int = 0,
    var widgets: MutableList<String>? = null,
    var pathWallpaperNormal: String? = null,
    var pathWallpaperBlur: String? = null,
    var pathWallpaperHome: String = "",
    var pathWallpaperHomeBlur: String = "",
    var homeType: Int = HomeWallpaperType.PAIR.value,
    var homeColor: String = "#079ecb",
    var homeBlur: Boolean = false,
    var wallpaperHomeOriginalPath: String = "",
    var formatDate: Int = 0,
    var emojis: MutableList<String> = mutableListOf(),
    var wallpaperColor: String = "#079ecb",
    var alpha: Int = 177,
    var type: Int = WallpaperType.IMAGE.value,
    var position: Int = 0,
    var isFoldOut: Boolean = false
) {
    /**
     * While pathWallpaperHome is empty, this falls back to pathWallpaperNormal, or to an empty
     * string when that is null. Writes go straight to pathWallpaperHome. It is not a constructor
     * property, so equals and copy ignore it.
     */
    var wallpaperHome: String
        get() {
            return if (TextUtils.isEmpty(pathWallpaperHome)) {
                pathWallpaperNormal.orEmpty()
            } else {
                this.pathWallpaperHome
            }
        }
        set(value) {
            pathWallpaperHome = value
        }
}
