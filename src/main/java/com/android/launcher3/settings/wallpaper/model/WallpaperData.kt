/*
 * Bundles the bitmaps and display settings for one wallpaper and works out, when each instance is
 * built, which bitmap to show and a packed ARGB color.
 */
package com.android.launcher3.settings.wallpaper.model

import androidx.core.graphics.ColorUtils
import android.graphics.Bitmap
import android.graphics.Color
import com.norravo.common.viewlib.wallpaper.model.WallpaperType

data class WallpaperData(
    val bitmaps: List<Bitmap> = listOf(),
    val position: Int = 0,
    val type: WallpaperType = WallpaperType.IMAGE,
    val emojis: List<String> = emptyList(),
    val path: String = "",
    val color: String = "",
    val alpha: Int = 177,
    val homeBitmap: Bitmap? = null,
) {
    /**
     * Takes the bitmap at position and gives null for an empty list or a position past the end,
     * e.g. three bitmaps with position 3.
     */
    val currentBitmap = if (bitmaps.isNotEmpty() && bitmaps.size > position) {
        bitmaps[position]
    } else {
        null
    }

    // Falls back to the default color when the color string can't be parsed
    val colorInt = ColorUtils.setAlphaComponent(
        try {
            // The parsed color's own alpha is then replaced by alpha; the default 177 gives
            // roughly 69% opacity.
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#079ecb")
        },
        alpha
    )

    /**
     * Codes restart at 0 in each group, so a color style and an emoji layout can share a value.
     */
    companion object {
        const val COLOR_VARIANT = 0

        const val COLOR_TONE = 1

        const val COLOR_SOLID = 2

        const val EMOJI_GRID_SMALL = 0

        const val EMOJI_GRID_MEDIUM = 1

        const val EMOJI_GRID_LARGE = 2

        const val EMOJI_RING = 3

        const val EMOJI_SPIRAL = 4
    }
}
