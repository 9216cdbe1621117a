/*
 * Extends the shared page bookkeeping with writes and reads of cached category rows, keyed by page
 * config id.
 */
package app.cache.dao

import app.local.LocalCategory

/**
 * Page bookkeeping plus the cached category rows of each page (table cached_category).
 */
interface CacheConfigDao : CacheDao {

    suspend fun upsertCategory(category: LocalCategory)

    suspend fun getCategoryByConfigId(configId: Int): List<LocalCategory>
}
