package app.local

/**
 * One loaded page of a cached list (table cache_config): the category and kind it belongs to, its
 * page number, when it was loaded and whether the server had no further page.
 */
data class CacheConfig(
    val id: Int = 0,
    val page: Int,
    val categoryId: Int,
    val type: RefreshInterval,
    val lastUpdated: Long,
    val isLastPage: Boolean
)
