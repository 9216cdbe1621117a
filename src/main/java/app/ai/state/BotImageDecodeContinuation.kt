package app.ai.state

import app.image.util.decodeBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decodes a bot message's base64 image on a background dispatcher. */
internal suspend fun ChatViewModel.decodeBotImage(base64: String): ByteArray? {
    // Decoding runs on IO, and a null result passes straight to the caller.
    return withContext(Dispatchers.IO) {
        decodeBase64(base64)
    }
}
