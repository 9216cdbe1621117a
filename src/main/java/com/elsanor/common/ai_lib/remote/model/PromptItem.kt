/*
 * Chat turns carrying a user or assistant role, sent either as plain text or as a list of image
 * content, and readable back as text.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName
sealed class PromptItem {
    companion object {
        const val USER = "user"
        const val ASSISTANT = "assistant"
    }

    @get:SerializedName("role")
    abstract val role: String

    data class TextPrompt(
        @SerializedName("role") override val role: String,
        @SerializedName("content") val content: String
    ) : PromptItem()

    data class ImagePrompt(
        @SerializedName("role") override val role: String,
        @SerializedName("content") val content: List<ImagePromptContent>
    ) : PromptItem()

    fun getPromptText(): String {
        return when (this) {
            is TextPrompt -> this.content
            is ImagePrompt -> {
                // An image turn gives the text of its first content entry, or an empty string when
                // the list is empty.
                this.content.firstOrNull()?.text ?: ""
            }
        }
    }
}
