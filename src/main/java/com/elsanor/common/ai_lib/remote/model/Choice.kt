/*
 * Maps one choice in a streamed reply: its delta holds the new text, while logprobs and
 * finish_reason stay untyped.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class Choice(
    @SerializedName("index")
    val index: Int,
    @SerializedName("delta")
    val delta: Delta,
    @SerializedName("logprobs")
    val logprobs: Any?,
    @SerializedName("finish_reason")
    val finishReason: Any?
)
