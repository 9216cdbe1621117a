/*
 * Drops the last emoji, redraws the emoji wallpaper from the rest using the wallpaper's color and
 * alpha, and publishes the copy. For example, [a, b, c] becomes [a, b].
 */
package app.wallpaper

import com.android.launcher3.R
import com.android.launcher3.settings.wallpaper.model.WallpaperData

class LoadTrimmedEmojiWallpaperJob(
    private val emojis: List<String>,
    private val viewModel: WallpaperViewModel,
    private val wallpaper: WallpaperData,
) {

    suspend fun run() {
        val trimmed = emojis.take(emojis.size - 1)
        viewModel._wallpaperData.value = wallpaper.copy(
            bitmaps = viewModel.imageLoader.loadEmojiWallpaper(
                emojis = trimmed,
                color = wallpaper.color,
                alpha = wallpaper.alpha
            ), emojis = trimmed
        )
    }
}
