package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All four fields are required and non-null; isPro and isUnlock are separate flags.
 */
data class PromptDto(
    @c_2("id")
    val id: Int,
    @c_2("is_pro")
    val isPro: Boolean,
    @c_2("suggested_prompt")
    val suggestedPrompt: String,
    @c_2("is_unlock")
    val isUnlock: Boolean
)
