/*
 * Maps one streamed chat chunk; every field is nullable, so each key missing from a chunk arrives
 * as null.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class ChatStreaming(
    @SerializedName("status") val status: Boolean?,
    @SerializedName("content") val content: String?,
    @SerializedName("is_full_answer") val isFullAnswer: Boolean?,
    @SerializedName("new_credit") val newCredit: Int?
)
