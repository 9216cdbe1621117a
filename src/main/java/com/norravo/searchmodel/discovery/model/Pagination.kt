/*
 * Groups paging counts with flags that say whether next and previous pages exist.
 */
package com.norravo.searchmodel.discovery.model

data class Pagination(
    val total: Int,
    val page: Int,
    val limit: Int,
    val total_pages: Int,
    val has_next_page: Boolean,
    val has_prev_page: Boolean
)
