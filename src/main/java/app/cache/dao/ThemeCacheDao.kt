/*
 * Caches theme entries in Room, grouping them under the cache_config row of the page they were
 * fetched with. updateThemeCache is the write path: it either clears every stored page for the
 * category or reuses the config for this page, then stamps each entry with that config's id and
 * inserts them. The read queries select entries by config id or server id, or read a category's
 * stored lastUpdated time.
 */
package app.cache.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.local.CacheConfig
import app.local.LocalTheme
import app.local.RefreshInterval

@Dao
interface ThemeCacheDao : CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveThemeEntries(entries: List<LocalTheme>)

    @Query("SELECT * FROM local_theme WHERE configId IN (:ids) ORDER BY name COLLATE NOCASE ASC")
    suspend fun getThemeCache(ids: Int): List<LocalTheme>

    @Query("SELECT lastUpdated FROM cache_config WHERE categoryId = :id")
    suspend fun getThemeLastUpdated(id: Int): Long

    @Query("SELECT * FROM local_theme WHERE serverId = :serverId")
    suspend fun loadThemeCache(serverId: Int): List<LocalTheme>

    @Query("DELETE FROM local_theme WHERE configId IN (:ids)")
    suspend fun deleteThemeIds(ids: List<Int>)

    @Query("DELETE FROM local_theme WHERE configId = :id")
    suspend fun refreshThemeCache(id: Int)

    /**
     * Room runs this body in one transaction, so the page deletes, the config write and the entry
     * inserts commit together or not at all.
     */
    @Transaction
    suspend fun updateThemeCache(id: Int, version: Int, entries: List<LocalTheme>, isNewRequest: Boolean) {
        // A new request drops the entries of the earlier pages and starts without a config
        var item = if (isNewRequest) {
            val pages = getConfigPage(id, RefreshInterval.THEME).map { it.id }
            deleteThemeIds(pages)
            deleteConfigPages(id, RefreshInterval.THEME)
            null
        } else {
            updateConfigPage(id, version, RefreshInterval.THEME)
        }

        Log.d("ThemeCacheDao", "updateThemeCache: updating $id $version ${entries.size} $item")

        if (item == null) {
            val time = System.currentTimeMillis()
            // A page with fewer than 24 entries is taken as the last one: 24 entries gives false,
            // 10 gives true.
            val isLastPage = entries.size < 24
            val config = CacheConfig(
                page = version,
                categoryId = id,
                type = RefreshInterval.THEME,
                lastUpdated = time,
                isLastPage = isLastPage
            )
            val code = upsertConfig(config)
            // The result of upsertConfig becomes the config id, and the entries below are written
            // only after it so they can carry that id.
            item = config.copy(id = code.toInt())
        } else {
            // Drops the entries already stored under this config so the new list replaces the page
            // instead of adding to it; the config keeps its page and isLastPage, and only
            // lastUpdated changes.
            refreshThemeCache(item.id)
            item = item.copy(lastUpdated = System.currentTimeMillis())
            upsertConfig(item)
        }

        Log.d("ThemeCacheDao", "updateThemeCache: updated")

        entries.map { entry ->
            entry.copy(configId = item.id)
        }.let {
            saveThemeEntries(it)
        }
    }
}
