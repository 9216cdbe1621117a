/*
 * Loads thumbnails in parallel for a window of items around the position. It then hands one entry
 * per item, null outside the window, to the bottom list on the main thread.
 */
package com.elsanor.iosgallery.lib.details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

suspend fun loadThumbnails(
    position: Int,
    activity: PhotoDetailsActivity,
    autoRotate: Boolean,
) = coroutineScope {
    val numberOfThumbnailsToLoad = PhotoDetailsActivity.getItemsPerScreen(activity)
    // The window reaches itemsPerScreen on each side. For example, position 10 with 4 per screen
    // loads indices 6..14, which is nine items.
    val startIndex = position - numberOfThumbnailsToLoad
    val endIndex = position + numberOfThumbnailsToLoad

    // Only items around the current position get a thumbnail; the others stay null
    val imagesToLoad =
        PhotoDetailsActivity.getPhotoViewModelOf(activity).items.value.mapIndexed { index, image ->
            if (index in startIndex..endIndex) {
                async {
                    loadThumbnail(activity, image, autoRotate)
                }
            } else {
                null
            }
        }
    // Awaiting in list order keeps each bitmap at its item's index.
    val bitmaps = imagesToLoad.map { it?.await() }
    // Lets a cancellation take effect before the UI is touched.
    yield()
    withContext(Dispatchers.Main) { updateBottomList(activity, bitmaps) }
}
