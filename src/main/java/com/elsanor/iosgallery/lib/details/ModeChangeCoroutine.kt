/*
 * Suspend callback that forwards each emitted view mode to the activity's static mode setter.
 */
package com.elsanor.iosgallery.lib.details

import app.gallery.pager.ViewMode

internal class ModeChangeCoroutine(
    private val activity: PhotoDetailsActivity,
) : suspend (ViewMode) -> Unit {
    override suspend fun invoke(mode: ViewMode) {
        PhotoDetailsActivity.setModeFrom(activity, mode)
    }
}
