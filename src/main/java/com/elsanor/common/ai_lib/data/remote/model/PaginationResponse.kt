/*
 * Holds pagination metadata under the keys page and limit, the shape ModelResponse holds, instead
 * of PaginationInfo's current_page and per_page.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; a JSON null can still
 * reach any field, so every field is nullable.
 */
data class PaginationResponse(
    @SerializedName("total")
    val total : Int? = 0,
    @SerializedName("page")
    val page : Int? = 0,
    @SerializedName("limit")
    val limit : Int? = 0,
    @SerializedName("total_pages")
    val totalPages : Int? = 0,
    @SerializedName("has_next_page")
    val hasNextPage : Boolean? = false,
    @SerializedName("has_prev_page")
    val hasPrevPage : Boolean? = false
)
