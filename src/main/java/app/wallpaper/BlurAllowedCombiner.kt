/*
 * Returns the blur flag when the type can blur, and null otherwise, including for a null type.
 */
package app.wallpaper

import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType

object BlurAllowedCombiner {
    fun blurIfAllowed(type: HomeWallpaperType?, blur: Boolean?): Boolean? {
        return if (type?.canBlur == true) blur else null
    }
}
