/*
 * Adapts PhotoDetailsActivity.animateExit for one activity into a no-argument function object.
 */
package com.elsanor.iosgallery.lib.details

internal class AnimateExitFunction(
    private val activity: PhotoDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        PhotoDetailsActivity.animateExit(activity)
    }
}
