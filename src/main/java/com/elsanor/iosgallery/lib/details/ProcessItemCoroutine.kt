package com.elsanor.iosgallery.lib.details

import app.model.GalleryModel

internal suspend fun PhotoDetailsActivity.invokeSuspendWith(
    item: GalleryModel,
    s: String,
): Boolean {
    // Returns true once requestTrash returns. A throw propagates instead.
    this@invokeSuspendWith.requestTrash(item)
    return true
}
