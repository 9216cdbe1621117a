/*
 * Loads the bitmaps for one wallpaper kind through the view model's image loader. If any load, it
 * publishes them together with the request's settings as WallpaperData. Otherwise it posts a fixed
 * value to the position data instead.
 */
package app.wallpaper

import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.norravo.common.viewlib.wallpaper.model.WallpaperType

suspend fun WallpaperDataLoader(
    type: WallpaperType,
    viewModel: WallpaperViewModel,
    imagePath: String,
    emojis: List<String>,
    label: String,
    count: Int,
    initialID: String,
    wallpaperIndex: Int
) {
    val wallpaper = when (type) {
        WallpaperType.IMAGE -> {
            val bitmap = viewModel.imageLoader.loadWallpaper(imagePath)
            // A failed single-image load gives an empty list, so it falls into the else branch
            // below.
            bitmap?.let { listOf(it) } ?: emptyList()
        }

        WallpaperType.EMOJI -> {
            viewModel.imageLoader.loadEmojiWallpaper(emojis, label, count)
        }

        WallpaperType.COLOR -> {
            viewModel.imageLoader.loadColorWallpapers(label, count)
        }
    }

    if (wallpaper.isNotEmpty()) {
        // This bitmap is loaded by initialID and is passed on even if null, because only the main
        // wallpaper list decides success.
        val initialBitmap =
            viewModel.imageLoader.loadWallpaper(initialID)

        viewModel._wallpaperData.setValue(
            WallpaperData(
                wallpaper,
                wallpaperIndex,
                type,
                emojis,
                imagePath,
                label,
                count,
                initialBitmap
            )
        )
    } else {
        // resource id of the message posted when nothing could be loaded
        viewModel._positionData.setValue(2131952148)
    }
}
