/*
 * Pairs shared content with its ai_model; Gson may leave either one null.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ContentShareDto(
    @SerializedName("ai_model")
    val aiModel: String?,
    @SerializedName("content")
    val content: String?
)
