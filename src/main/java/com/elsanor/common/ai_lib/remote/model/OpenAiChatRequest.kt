/*
 * Bundles the model name, message list and stream flag into one chat request body; none of its
 * fields has a default.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class OpenAiChatRequest(
    @SerializedName("model")
    val model: String,
    @SerializedName("messages")
    val messages: List<OpenAiMessage>,
    @SerializedName("stream")
    val stream: Boolean
)
