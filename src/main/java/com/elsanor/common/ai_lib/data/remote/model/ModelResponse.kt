package com.elsanor.common.ai_lib.data.remote.model

/**
 * Fields carry no @SerializedName annotation; pagination is nullable, so check it before use.
 */
data class ModelResponse(
    val models: List<ModelItemDto>,
    val pagination: PaginationResponse?
)
