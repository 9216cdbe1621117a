/*
 * Puts chat messages and two status rows under one sealed row type. Messages take their chat
 * message's id, while the thinking and reload rows use fixed negative ids, so each of them keeps
 * one identity across updates.
 */
package model

import android.text.Spanned
import app.chat2.ChatMessage

/** One row of the chat list that ChatAdapter shows; rows are matched by [id]. */
sealed class ChatItem {
    abstract val id: Long

    /** A question or an answer; [spanned] is the rendered markdown of an answer, [imageBytes] its picture. */
    data class Message(
        val message: ChatMessage,
        val spanned: Spanned? = null,
        val imageBytes: ByteArray? = null
    ) : ChatItem() {
        override val id: Long get() = message.id.toLong()
    }

    /** A message sent with a picture, shown with the sender's [name] and avatar [imageUrl]. */
    data class ImageMessage(
        val message: ChatMessage,
        val imageUrl: String,
        val name: String,
        val spanned: Spanned? = null,
        val imageBytes: ByteArray? = null
    ) : ChatItem() {
        override val id: Long get() = message.id.toLong()
    }

    /** The answer is being made; [isThinking] picks the image wording. */
    data class Thinking(val isThinking: Boolean) : ChatItem() {
        /**
         * Because the id is fixed, a new isThinking value still matches the same row.
         */
        override val id: Long get() = THINKING_ID
    }

    /** The last answer failed; offers to send it again. */
    data class Reload(val isLoading: Boolean) : ChatItem() {
        /**
         * Fixed as well, so changing isLoading still refers to the one reload row.
         */
        override val id: Long get() = RELOAD_ID
    }

    companion object {
        // Message ids come from the database and are never negative.
        const val THINKING_ID = -1L
        const val RELOAD_ID = -2L
    }
}
