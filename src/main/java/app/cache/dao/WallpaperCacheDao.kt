/*
 * Caches wallpaper entries in Room under per-page cache_config rows and exposes them to Paging.
 * updateWallpaperCache follows the same write path as the theme cache. A new request deletes all
 * stored pages for the category, while any other request reuses this page's config; the entries
 * are then stamped with the config id and inserted. pagingSource joins the cached rows with their
 * config, so items come back ordered by page number and then by id.
 */
package app.cache.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.local.CacheConfig
import app.local.LocalWallpaper
import app.local.RefreshInterval
import androidx.paging.PagingSource

@Dao
interface WallpaperCacheDao : CacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWallpaperEntries(entries: List<LocalWallpaper>)

    @Query("SELECT * FROM local_wallpaper WHERE serverId = :id")
    suspend fun getWallpaperLastUpdated(id: Int): List<LocalWallpaper>

    @Query("DELETE FROM local_wallpaper WHERE configId IN (:ids)")
    suspend fun deleteWallpaperIds(ids: List<Int>)

    @Query("DELETE FROM local_wallpaper WHERE configId IN (:id)")
    suspend fun refreshWallpaperCache(id: Int)

    /**
     * Room runs these steps as one transaction, so resetting pages, writing the config and saving
     * the entries commit together.
     */
    @Transaction
    suspend fun updateWallpaperCache(id: Int, version: Int, entries: List<LocalWallpaper>, isNewRequest: Boolean) {

        // A new request drops the entries of the earlier pages and starts without a config
        var item = if (isNewRequest) {
            // The category's config ids are gathered first so their entries can be deleted before
            // the config rows are dropped.
            val pages = getConfigPage(id, RefreshInterval.WALLPAPER).map { it.id }
            deleteWallpaperIds(pages)
            deleteConfigPages(id, RefreshInterval.WALLPAPER)
            null
        } else {
            updateConfigPage(id, version, RefreshInterval.WALLPAPER)
        }


        Log.d("WallpaperCacheDao", "updateWallpaperCache: updating $id $version ${entries.size} $item")

        if (item == null) {
            val time = System.currentTimeMillis()
            // A page shorter than 24 entries is treated as the last one. With 24 or more, later
            // pages are still expected.
            val isLastPage = entries.size < 24
            val config = CacheConfig(
                page = version,
                categoryId = id,
                type = RefreshInterval.WALLPAPER,
                lastUpdated = time,
                isLastPage = isLastPage
            )
            val code = upsertConfig(config)
            item = config.copy(id = code.toInt())
        } else {
            // Removes the page's old entries so the saved list replaces them; only lastUpdated is
            // refreshed on the reused config.
            refreshWallpaperCache(item.id)
            item = item.copy(lastUpdated = System.currentTimeMillis())
            upsertConfig(item)
        }

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updated")

        entries.map { entry ->
            entry.copy(configId = item.id)
        }.let {
            saveWallpaperEntries(it)
        }
    }

    /**
     * Pages the cached wallpapers in page order, then by id within a page.
     */
    @Query("SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC")
    fun pagingSource(): PagingSource<Int, LocalWallpaper>
}
