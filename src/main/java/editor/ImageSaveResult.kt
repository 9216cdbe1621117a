/*
 * Either success, or an error that carries the exception that stopped the write.
 */
package editor

/** Outcome of writing an edited or copied image to a file. */
sealed class ImageSaveResult {
    object Success : ImageSaveResult()

    class Error(val exception: Exception) : ImageSaveResult()
}
