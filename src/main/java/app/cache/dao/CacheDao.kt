/*
 * Declares the page-config operations both caches share. Every page query is keyed by a category
 * id together with a refresh interval, so pages of different intervals for one category stay
 * apart.
 */
package app.cache.dao

import app.local.CacheConfig
import app.local.RefreshInterval

/**
 * Paged cache bookkeeping shared by the category and icon caches.
 */
interface CacheDao {

    suspend fun upsertConfig(config: CacheConfig): Long

    suspend fun getConfigById(configId: Int): CacheConfig?

    suspend fun getConfigPage(categoryId: Int, type: RefreshInterval): List<CacheConfig>

    /**
     * Both shown implementations yield null when no page row exists.
     */
    suspend fun getLastConfigPage(categoryId: Int, type: RefreshInterval): CacheConfig?

    suspend fun updateConfigPage(id: Int, page: Int, type: RefreshInterval): CacheConfig?

    suspend fun markLastPage(configId: Int)

    suspend fun deleteConfigPages(categoryId: Int, type: RefreshInterval)
}
