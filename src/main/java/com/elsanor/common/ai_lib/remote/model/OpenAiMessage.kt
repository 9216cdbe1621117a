/*
 * Holds one chat message as a role and its plain text content.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class OpenAiMessage(
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: String
)
