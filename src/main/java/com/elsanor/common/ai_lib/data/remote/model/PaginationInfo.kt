/*
 * Describes a position in a paged list, which Gson reads from keys such as current_page and
 * per_page.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
/**
 * PagingResponse uses this as its non-null pagination field.
 */
data class PaginationInfo(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("has_next_page") val hasNextPage: Boolean,
    @SerializedName("has_prev_page") val hasPrevPage: Boolean
)
