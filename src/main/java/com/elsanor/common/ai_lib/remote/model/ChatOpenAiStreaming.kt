/*
 * Gson model for one streamed chat completion chunk; the JSON key object maps to objectType, since
 * object is a Kotlin keyword.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class ChatOpenAiStreaming(
    @SerializedName("id") val id: String,
    @SerializedName("object") val objectType: String,
    @SerializedName("created") val created: Long,
    @SerializedName("model") val model: String,
    @SerializedName("system_fingerprint") val systemFingerprint: String,
    @SerializedName("choices") val choices: List<Choice>
)
