package app.ai.ui

import app.chat2.ChatMessage
import model.ChatItem

/** One row of the chat list. */
sealed class ChatUiItem {
    data class Message(
        val message: ChatMessage,
        val isGenerating: Boolean,
        val userName: String,
        val botName: String,
        /** The picture sent with the message, decoded from its base64 text. */
        val imageBytes: ByteArray? = null
    ) : ChatUiItem()

    data class Loading(val isRegenerating: Boolean) : ChatUiItem()

    /** Offers to continue the cut-off answer [messageId]. */
    data class ContinueAction(val messageId: Int, val isGenerating: Boolean) : ChatUiItem()
}

/** The row ChatAdapter shows for this item: the page converts every emitted item here; the user's own messages take the name/avatar row. */
fun ChatUiItem.toChatItem(avatar: String): ChatItem = when (this) {
    is ChatUiItem.Message -> if (message.isAnswer) ChatItem.Message(message, imageBytes = imageBytes)
        else ChatItem.ImageMessage(message, avatar, userName, imageBytes = imageBytes)
    is ChatUiItem.Loading -> ChatItem.Thinking(isRegenerating)
    is ChatUiItem.ContinueAction -> ChatItem.Reload(isGenerating)
}
