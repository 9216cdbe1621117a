/*
 * Carries a chat reply read from keys such as is_full_answer; credit defaults to -1 and text to an
 * empty list.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class ChatResult(
    @SerializedName("status") val status: Boolean = true,
    @SerializedName("is_full_answer") val isFullAnswer: Boolean = false,
    @SerializedName("text") val text: List<String> = emptyList(),
    @SerializedName("credit") val credit: Int = -1
)
