/*
 * Gson response with status, message and prompt groups; defaults describe a successful empty
 * result.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName
data class PromptResult(
    @SerializedName("status") val status: Boolean = true,
    @SerializedName("message") val message: String = "Success",
    @SerializedName("data") val data: List<PromptGroup> = listOf(),
)
