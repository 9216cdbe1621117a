/*
 * Error handler that clears the activity's loading state, whatever the throwable was.
 */
package com.elsanor.iosgallery.lib.details

internal class ResetLoadingOnError(
    private val activity: PhotoDetailsActivity,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        PhotoDetailsActivity.setLoading(activity, false)
    }
}
