/*
 * Subclasses supply convertRows and get paging over any Room query. load wraps the source SQL in
 * LIMIT/OFFSET, runs it on Dispatchers.IO and uses row offsets as keys. A table observer
 * invalidates the source and is removed once invalidation happens.
 */
package app.chat

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages a Room query by LIMIT/OFFSET and invalidates itself when one of [tables] changes (the
 * part of androidx.room:room-paging's LimitOffsetPagingSource that [ChatMessageDaoImpl] and WallpaperCacheDaoImpl use;
 * room-paging is not on the build's class path).
 */
abstract class OffsetPagingSource<T : Any>(
    private val source: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, T>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    protected abstract fun convertRows(cursor: Cursor): List<T>

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        val key = params.key ?: 0
        // A prepend loads the rows before key: key 10 with loadSize 30 gives offset 0 and limit
        // 10, so no row is loaded twice.
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val args = source.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${source.sql} ) LIMIT ? OFFSET ?", args + 2)
        query.copyArgumentsFrom(source)
        // Bind positions are 1-based, so the two new arguments follow the source's own ones.
        query.bindLong(args + 1, limit.toLong())
        query.bindLong(args + 2, offset.toLong())
        val rows = try {
            db.query(query).use { convertRows(it) }
        } finally {
            // Returns the query to Room's shared pool even when convertRows throws.
            query.release()
        }
        LoadResult.Page(
            data = rows,
            prevKey = if (offset == 0) null else offset,
            nextKey = if (rows.size < limit) null else offset + rows.size
        )
    }
}
