/*
 * Requests trash for the item, then reports true to the caller.
 */
package com.elsanor.iosgallery.lib.details

import app.model.GalleryModel

internal suspend fun PhotoDetailsActivity.confirmTrash(
    item: GalleryModel,
    input: String,
): Boolean {
    this@confirmTrash.requestTrash(item)
    return true
}
