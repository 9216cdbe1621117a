package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults describe a successful result that holds no groups.
 */
data class PromptResult(
    @c_2("status") val status: Boolean = true,
    @c_2("message") val message: String = "Success",
    @c_2("data") val data: List<PromptGroup> = listOf(),
)
