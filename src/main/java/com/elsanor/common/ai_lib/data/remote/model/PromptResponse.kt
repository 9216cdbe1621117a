/*
 * Holds one page of prompt categories and its optional pagination data, as read from JSON by Gson.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
data class PromptResponse(
    @SerializedName("categories")
    val categories: List<PromptCategory> = emptyList(),
    @SerializedName("pagination")
    val pagination: PaginationResponse? = null
)
