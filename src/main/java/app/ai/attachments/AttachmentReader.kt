/*
 * Looks up display names for attachment Uris through the app Context's content resolver, doing the
 * lookup on the IO dispatcher.
 */
package app.ai.attachments

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentReader(
    private val context: Context,
    @Suppress("unused") private val tokenHelper: TokenHelper
) {

    suspend fun getPlaceholderImageText(bitmap: Bitmap): String {
        return ""
    }

    suspend fun getPlaceholderText(uri: Uri): String = withContext(Dispatchers.IO) {
        ""
    }

    /**
     * Takes the name from the DISPLAY_NAME column of the first cursor row. If the query gives no
     * cursor, no rows or no such column, it falls back to the text after the path's last slash. A
     * null path, or a display name column holding null, yields "Document".
     */
    suspend fun getFileName(uri: Uri): String = withContext(Dispatchers.IO) {
        var result: String? = null
        val path = uri.path
        if (path != null) {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            var fromCursor = false
            result = cursor?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index != -1) {
                        fromCursor = true
                        return@use it.getString(index)
                    }
                }
                null
            }
            // Without a display name column, use the last path segment
            if (!fromCursor) {
                val cut = path.lastIndexOf('/')
                // For example, the path "/a/b/report.pdf" has its last slash at index 4, so
                // takeLast(15 - 4 - 1 = 10) gives "report.pdf". A path ending in '/' gives an
                // empty string.
                result = if (cut != -1) path.takeLast(path.length - cut - 1) else null
            }
        }
        result ?: "Document"
    }

    suspend fun getUploadPlaceholder(uri: Uri): String = withContext(Dispatchers.IO) {
        ""
    }
}
