/*
 * Gson decodes one history entry keyed by device_id, chat_id and name, and any of them may be
 * null.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ConversationHistory(
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("chat_id")
    val chatId: String?,
    @SerializedName("name")
    val name: String?
)
