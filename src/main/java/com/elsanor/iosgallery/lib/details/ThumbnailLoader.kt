/*
 * Builds one item's thumbnail through Glide, sized to the bottom list's item width and height. It
 * returns null when the binding or list is missing, or when loading throws.
 */
package com.elsanor.iosgallery.lib.details

import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import app.model.GalleryModel
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal suspend fun loadThumbnail(
    activity: PhotoDetailsActivity,
    item: GalleryModel,
    autoRotate: Boolean,
): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        PhotoDetailsActivity.getBinding(activity)?.selectList?.let {
            bitmap =
                Glide
                    .u(activity.applicationContext)
                    .f()
                    .T0(item.uri)
                    .let {
                        // With autoRotate, the request also gets t0(true) and automatic disk
                        // caching. Otherwise the chain is used as built.
                        if (autoRotate) {
                            it
                                .t0(true)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        } else {
                            it
                        }
                    }.i0(it.itemWidth, it.itemHeight)
                    .c()
                    .Y0()
                    .get()
        }
    } catch (e: Exception) {
        // The exception is logged and swallowed, so this item's slot in the bottom list stays
        // null.
        Log.e("PhotoDetailsScreen", "updateBottomList: ", e)
    }
    return bitmap
}
