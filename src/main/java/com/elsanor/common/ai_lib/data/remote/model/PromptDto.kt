/*
 * Holds one suggested prompt with its pro and unlock flags, which Gson reads from snake_case keys.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
data class PromptDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_pro")
    val isPro: Boolean,
    @SerializedName("suggested_prompt")
    val suggestedPrompt: String,
    @SerializedName("is_unlock")
    val isUnlock: Boolean
)
