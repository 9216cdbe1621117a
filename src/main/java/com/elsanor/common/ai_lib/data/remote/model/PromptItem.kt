/*
 * Models one chat message for Gson: a role plus either plain text or a list of image content
 * parts. getPromptText turns either kind into one displayable string.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
sealed class PromptItem {
    companion object {
        const val USER = "user"
        const val ASSISTANT = "assistant"
    }

    @get:SerializedName("role")
    abstract val role: String

    data class TextPrompt(
        @SerializedName("role")
        override val role: String,
        @SerializedName("content")
        val content: String
    ) : PromptItem()

    data class ImagePrompt(
        @SerializedName("role")
        override val role: String,
        @SerializedName("content")
        val content: List<ImagePromptContent>
    ) : PromptItem()

    fun getPromptText(): String {
        /**
         * An image prompt yields the text of its first content part only, or an empty string when
         * the list is empty.
         */
        return when (this) {
            is ImagePrompt -> this.content.firstOrNull()?.text.orEmpty()
            is TextPrompt -> this.content
        }
    }
}
