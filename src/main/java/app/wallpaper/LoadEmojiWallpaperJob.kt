/*
 * Adds the default emoji to the selected emojis, draws them through the view model's image loader
 * and publishes an updated copy of the wallpaper.
 */
package app.wallpaper

import com.android.launcher3.R
import com.android.launcher3.settings.wallpaper.model.WallpaperData

class LoadEmojiWallpaperJob(
    private val emojis: List<String>,
    private val defaultEmoji: String,
    private val viewModel: WallpaperViewModel,
    private val wallpaper: WallpaperData,
) {

    suspend fun run() {
        if (!emojis.isNullOrEmpty()) {
            // Six or more selections post the too-many toast resource to _positionData and leave
            // the wallpaper unchanged.
            if (emojis.size >= 6) {
                viewModel._positionData.value = R.string.emoji_too_many_toast
                return
            }
        }

        // The default emoji is appended after the last selected one.
        val emojis = if (this.emojis.isNullOrEmpty()) {
            listOf(defaultEmoji)
        } else {
            // For example, [a, b] becomes [a, b, default], and an empty list becomes [default].
            this.emojis.flatMapIndexed { index, emoji ->
                if (index == this.emojis.size - 1) {
                    listOf(emoji, defaultEmoji)
                } else {
                    listOf(emoji)
                }
            }
        }

        // The copy keeps the original color and alpha and stores the extended list, so the default
        // emoji is part of the saved emojis.
        viewModel._wallpaperData.value = wallpaper.copy(
            bitmaps = viewModel.imageLoader.loadEmojiWallpaper(
                emojis = emojis,
                color = wallpaper.color,
                alpha = wallpaper.alpha
            ), emojis = emojis
        )
    }
}
