package com.elsanor.iosgallery.lib.details

internal class PhotoSelectCoroutine(
    private val activity: PhotoDetailsActivity,
    private val path: String,
) : suspend (String) -> Boolean {
    // The emitted value is not used; the captured path is applied instead.
    override suspend fun invoke(value: String): Boolean {
        // The path is restored before it is selected, and the result is always true.
        activity.restoreFromTrash(path)
        PhotoDetailsActivity.getPhotoViewModelOf(activity).selectPath(path)
        return true
    }
}
