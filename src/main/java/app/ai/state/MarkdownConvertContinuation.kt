package app.ai.state

import android.text.Spanned
import app.chat2.ChatMessage
import app.image.util.joinBlocksWithBlankLines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Parses the message markdown and caches the resulting spanned text on the main thread. */
internal suspend fun ChatViewModel.convertMarkdown(message: ChatMessage): Spanned {
    // Blocks are joined with blank lines before parsing.
    val markdown = markDown.toMarkdown(
        joinBlocksWithBlankLines(message.text),
    )
    // The cache is written on Main, while parsing stays on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        cacheSpanned(message, markdown)
    }
    return markdown
}
