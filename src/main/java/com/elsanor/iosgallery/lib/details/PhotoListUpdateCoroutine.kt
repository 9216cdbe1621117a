/*
 * Handles a new photo list by giving it to the pager adapter, then loading the pager's current
 * page. The completion callback passed to the adapter tries to scroll the pager and selection
 * strip to a pending photo. It matches the photo by URI, or by an id taken from a content URI's
 * last path segment, with the shared references as fallbacks. Once a call gets past the early
 * guards, it sets the activity's write-pending flag, and later calls then stop at the guard.
 */
package com.elsanor.iosgallery.lib.details

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.gallery.pager.ViewMode
import app.gallery.pager.SwipeDirection
import app.model.GalleryModel
import app.ui.binding3.HomePagerBinding
import kotlin.jvm.internal.Ref

internal class PhotoListUpdateCoroutine(
    private val activity: PhotoDetailsActivity,
    private val binding: HomePagerBinding,
    private val fallbackUri: Ref.ObjectRef<Any?>,
    private val fallbackId: Ref.LongRef,
) : suspend (List<GalleryModel>) -> Unit {
    override suspend fun invoke(allPhotos: List<GalleryModel>) {
        PhotoDetailsActivity.getPagerAdapter(activity).setNewPhotoList(allPhotos) {
            syncSelectedPhoto(allPhotos)
        }
        val updated = binding.viewPager.currentItem
        Log.d("PhotoDetailsScreen", "onCreate: update list $updated")
        PhotoDetailsActivity.loadPageFrom(activity, updated)
    }

    private fun syncSelectedPhoto(allPhotos: List<GalleryModel>) {
        // A single placeholder item with id -1 skips syncing and leaves pendingUri intact.
        if (allPhotos.size == 1 && allPhotos.first().id == -1L) {
            return
        }
        val target =
            activity.pendingUri ?: fallbackUri.element
        // Example: a content URI ending in 42 gives id 42, while a non-numeric segment throws and
        // falls back to fallbackId.
        val idFromUri =
            if (activity.pendingUri?.scheme == "content") {
                try {
                    val pathId = activity.pendingUri?.lastPathSegment
                    pathId?.toLong() ?: fallbackId.element
                } catch (e: Exception) {
                    fallbackId.element
                }
            } else {
                fallbackId.element
            }
        // pendingUri is cleared before the guard, so it is used up even when nothing matches.
        activity.pendingUri = null
        if (PhotoDetailsActivity.isWritePending(activity) || (target == null && idFromUri == -1L) || allPhotos.isEmpty()) {
            return
        }
        val index =
            allPhotos
                .indexOfFirst { it.uri == target || it.id == idFromUri }
        // The check index >= 0 excludes only no match (-1).
        if (index >= 0) {
            if (PhotoDetailsActivity.getModeStateOf(activity).value != ViewMode.DETAILS) {
                PhotoDetailsActivity.getModeState(activity).value = ViewMode.DETAILS
                PhotoDetailsActivity.getPagerAdapter(activity).setSwipeEnabled(false)
                PhotoDetailsActivity.setTouchState(activity, SwipeDirection.NONE)
            }
            val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
            recyclerView?.A1(index)
            binding.selectList.setSelectedIndex(index)
        }
        PhotoDetailsActivity.setWritePending(activity, true)
    }
}
