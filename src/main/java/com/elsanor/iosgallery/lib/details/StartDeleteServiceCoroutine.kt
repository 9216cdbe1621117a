/*
 * Starts DeleteService with the delete action and the single uri wrapped in an array. It returns
 * true at once, without waiting for the service.
 */
package com.elsanor.iosgallery.lib.details

import android.content.Intent
import com.elsanor.iosgallery.lib.service.DeleteService

internal suspend fun PhotoDetailsActivity.confirmPermanentDelete(
    uri: String,
    input: String,
): Boolean =
    Intent("action_delete_from_internal").let {
        it.setClass(this, DeleteService::class.java)
        it.putExtra("extra_uri", arrayOf(uri))
        this@confirmPermanentDelete.startService(it)
        true
    }
