package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable yet defaults to 0 or false; callers must still handle null.
 */
data class PaginationResponse(
    @c_2("total")
    val total : Int? = 0,
    @c_2("page")
    val page : Int? = 0,
    @c_2("limit")
    val limit : Int? = 0,
    @c_2("total_pages")
    val totalPages : Int? = 0,
    @c_2("has_next_page")
    val hasNextPage : Boolean? = false,
    @c_2("has_prev_page")
    val hasPrevPage : Boolean? = false
)
