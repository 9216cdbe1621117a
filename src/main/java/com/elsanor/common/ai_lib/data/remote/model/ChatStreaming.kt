/*
 * Gson decodes each streamed chat chunk into ChatStreaming. Every property is nullable, so any key
 * a chunk omits reads as null.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The content, completion flag and new_credit come alongside optional suggested questions and ids
 * for the chat, the message and the assistant message.
 */
data class ChatStreaming(
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("is_full_answer")
    val isFullAnswer: Boolean?,
    @SerializedName("new_credit")
    val newCredit: Int?,
    @SerializedName("suggested_questions")
    val suggestedQuestions: List<String>? = null,
    @SerializedName("chat_id")
    val chatId: String? = null,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("assistant_message_id")
    val assistantMessageId: String? = null,
)
