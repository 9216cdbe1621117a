/*
 * Generic Gson envelope for API replies: a status flag, message and typed payload, plus total,
 * page and limit for paged results.
 */
package com.norravo.ralvetra.base.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("status") val status: Boolean? = false,
    @SerializedName("message") val message: String? = "",
    @SerializedName("data") val data: T? = null,
    @SerializedName("total") val total: Int? = 0,
    @SerializedName("page") val page: Int? = 0,
    @SerializedName("limit") val limit: Int? = 0,
)
