/*
 * Adds batch insertion and server-id lookup of cached icons to the shared page bookkeeping.
 */
package app.cache.dao

import app.local.LocalIcon

interface IconCacheDao : CacheDao {

    suspend fun insertIcons(list: List<LocalIcon>)

    /**
     * Implementations match on the cached_icon serverId column.
     */
    suspend fun getIconsByServerId(imageId: Int): List<LocalIcon>
}
