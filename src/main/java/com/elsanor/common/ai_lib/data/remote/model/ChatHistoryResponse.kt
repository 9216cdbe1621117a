/*
 * Groups one history reply: its conversation, its messages and optional pagination data.
 */
package com.elsanor.common.ai_lib.data.remote.model

data class ChatHistoryResponse(
    val conversation: ConversationHistory,
    val messages: List<ChatHistoryDto>,
    val pagination: PaginationResponse?
)
