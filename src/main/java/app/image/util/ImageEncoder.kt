/*
 * Converts images from the picker into forms the chat and settings can keep: base64 JPEG text,
 * decoding such text back to bytes, and a file copy in the app's own storage.
 */
package app.image.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

/** The picked image as base64 JPEG, for the chat's image prompt. */
object ImageEncoder {
    /** Null when the image cannot be read. */
    fun encodeToBase64(context: Context, uri: Uri): String? {
        // Gives null when the provider returns no stream or the bytes do not decode to a bitmap;
        // use closes the stream either way.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val out = ByteArrayOutputStream()
        // JPEG at quality 90 is lossy and has no alpha channel, so any transparency in the image
        // is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        // NO_WRAP keeps the output on one line, with no newlines inside.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

/** The bytes of a base64 string (as ImageEncoder writes them); null when the text is not base64. */
fun decodeBase64(text: String): ByteArray? =
    try {
        Base64.decode(text, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }

/**
 * Copies the picked image into the app's files (the settings avatar), off the main thread.
 * Returns the copy's path, or null when the image cannot be read.
 */
suspend fun saveUriToFile(context: Context, uri: Uri): String? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
    try {
        // The millisecond timestamp gives each save a new file name, so earlier copies stay in
        // filesDir alongside it.
        val file = java.io.File(context.filesDir, "avatar_${System.currentTimeMillis()}.jpg")
        val copied = context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        // copied is null only when the resolver returned no stream; an IOException while copying
        // also ends in null through the catch below.
        if (copied != null) file.absolutePath else null
    } catch (e: java.io.IOException) {
        null
    }
}
