package app.ai.ui

import app.chat2.ChatMessage

/** One row of the chat list. */
sealed class ChatUiItem {
    data class Message(
        val message: ChatMessage,
        val isGenerating: Boolean,
        val userName: String,
        val botName: String
    ) : ChatUiItem()

    data class Loading(val isRegenerating: Boolean) : ChatUiItem()

    /** Offers to continue the cut-off answer [messageId]. */
    data class ContinueAction(val messageId: Int, val isGenerating: Boolean) : ChatUiItem()
}
