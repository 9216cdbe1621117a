package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Keys are current_page and per_page, unlike PaginationResponse's page and limit.
 */
data class PaginationInfo(
    @c_2("current_page") val currentPage: Int,
    @c_2("per_page") val perPage: Int,
    @c_2("total") val total: Int,
    @c_2("total_pages") val totalPages: Int,
    @c_2("has_next_page") val hasNextPage: Boolean,
    @c_2("has_prev_page") val hasPrevPage: Boolean
)
