package app.ai.state

import android.text.Spanned
import app.chat2.ChatMessage

/** Keeps only the first parsed markdown result for a message text. */
internal fun ChatViewModel.cacheSpanned(
    message: ChatMessage,
    markdown: Spanned,
) {
    // Keyed by text, so equal texts share one entry that later parses never replace.
    if (!spanned.containsKey(message.text)) {
        spanned[message.text] = markdown
    }
}
