/*
 * Hands a list of thumbnails to the bottom select list. Nothing happens if the binding or its
 * selectList is null.
 */
package com.elsanor.iosgallery.lib.details

import android.graphics.Bitmap

internal fun updateBottomList(
    activity: PhotoDetailsActivity,
    list: List<Bitmap?>,
) {
    PhotoDetailsActivity.getBinding(activity)?.selectList?.setListItems(list)
}
