package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Generic page wrapper; unlike ModelResponse, pagination is non-null and typed PaginationInfo.
 */
data class PagingResponse<T>(
    @c_2("data") val data: List<T>,
    @c_2("pagination") val pagination: PaginationInfo
)
