package app.ai.state

import android.net.Uri

/**
 * Reads the given uri through the view model's reader.
 */
internal suspend fun ChatViewModel.downloadUri(uri: Uri) = textDetector.getUploadPlaceholder(uri)
