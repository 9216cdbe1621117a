/*
 * Prepares a wallpaper group's items by category. Color and emoji items get bitmaps drawn by the
 * view model's image loader. Featured items keep their URL or are drawn locally, and any other
 * category keeps only items that have a URL. The group is changed in place and then returned.
 */
package app.wallpaper

import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadGroupBitmaps(
    private val group: WallpaperGroup,
    private val viewModel: WallpaperViewModel,
) {

    suspend fun run(): WallpaperGroup {
        when (group.category) {
            "colors" -> {
                // Items with an empty color are dropped. Each remaining bitmap is taken from the
                // list loadColorWallpapers returns, so the item's position must be a valid index
                // into that list.
                group.wallpaperItems = group.wallpaperItems
                    .filter { it.color.isNotEmpty() }
                    .onEach {
                        it.bitmap =
                            viewModel.imageLoader.loadColorWallpapers(
                                it.color,
                                it.alpha,
                            )[it.position]
                    }
                // If filtering leaves nothing, generated color wallpapers replace the items.
                if (group.wallpaperItems.isEmpty()) {
                    group.wallpaperItems =
                        viewModel.imageLoader.generateColorWallpapers()
                }
            }
            "emoji" -> {
                // Emoji items need a color and at least one emoji. Here position is passed to the
                // loader rather than used to index the result.
                group.wallpaperItems = group.wallpaperItems
                    .filter { it.color.isNotEmpty() }
                    .filter {
                        it.emojis.isNotEmpty()
                    }
                    .onEach {
                        it.bitmap =
                            viewModel.imageLoader.loadEmojiWallpaper(
                                it.emojis,
                                it.color,
                                it.alpha,
                                it.position
                            )
                    }
                // If filtering leaves nothing, generated emoji wallpapers replace the items.
                if (group.wallpaperItems.isEmpty()) {
                    group.wallpaperItems =
                        viewModel.imageLoader.generateEmojiWallpapers()
                }
            }
            "featured" -> {
                // Items without a URL get a locally drawn bitmap; those that fail or have no color are dropped.
                group.wallpaperItems = group.wallpaperItems.mapNotNull {
                    // Items that have a URL are kept unchanged, and no bitmap is set for them
                    // here.
                    if (it.url.isEmpty()) {
                        if (it.color.isNotEmpty()) {
                            // An exception while drawing drops only this item, not the whole
                            // group.
                            try {
                                if (it.emojis.isNotEmpty()) {
                                    it.bitmap =
                                        viewModel.imageLoader.loadEmojiWallpaper(
                                            it.emojis,
                                            it.color,
                                            it.alpha,
                                            it.position
                                        )
                                } else {
                                    // Same indexing rule as the colors case: position selects one
                                    // entry from the returned list.
                                    it.bitmap =
                                        viewModel.imageLoader.loadColorWallpapers(
                                            it.color,
                                            it.alpha
                                        )[it.position]
                                }

                                it
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        it
                    }
                }
            }
            else -> {
                // The URL filter runs on Dispatchers.Default, and its result is assigned back to
                // the group.
                withContext(Dispatchers.Default) {
                    group.wallpaperItems = group.wallpaperItems.filter { it.url.isNotEmpty() }
                }
            }
        }

        return group
    }
}
