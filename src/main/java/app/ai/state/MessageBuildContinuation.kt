package app.ai.state

import android.text.Spanned
import app.ai.items.ChatItem
import app.chat2.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Maps a chat message to its list item, with parsed markdown and decoded image data. */
suspend fun ChatViewModel.buildMessage(
    it: ChatMessage,
    loadingId: Int?,
    streamingId: Int?,
    generationState: GenerationState,
    label: String?,
    secondaryLabel: String?,
): ChatItem {
    if (!it.isFromBot) {
        // A user image is decoded off the main thread, and no image gives null.
        val imageData = it.encodedImage?.let { image -> decodeImage(image) }
        return ChatItem.User(it, null, imageData, label, secondaryLabel)
    }

    // The loading id is checked first, so a message matching both ids shows as loading.
    if (loadingId != null && loadingId == it.id) {
        return ChatItem.Loading(true)
    }

    // The message being streamed takes its text and markdown from the current state.
    if (streamingId != null && streamingId == it.id && it.isGenerating) {
        // Needs the Generating state here, because any other state makes the cast throw.
        return ChatItem.Bot(
            it.copy(text = (generationState as GenerationState.Generating).text),
            (generationState as GenerationState.Generating).markdown,
            null
        )
    }

    // While any message streams, other bot messages use only the cache, which can give null.
    // Otherwise the text is parsed on IO.
    val markdown: Spanned? = if (streamingId != null) {
        spanned[it.text]
    } else {
        withContext(Dispatchers.IO) {
            convertMarkdown(it)
        }
    }

    val imageData = it.encodedImage?.let { image -> decodeBotImage(image) }
    return ChatItem.Bot(it, markdown, imageData)
}
