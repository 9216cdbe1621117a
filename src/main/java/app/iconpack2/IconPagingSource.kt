/*
 * Serves pages of icons from the Room icon database to Paging, keyed by absolute item position.
 * The first load counts the rows, stores that count in lastIndex and reuses it for every later
 * load of this instance. An observer, registered on the first load, invalidates the source
 * whenever the tracked table changes. Each load turns its key and params into a start offset and
 * size, queries that slice and wraps each row as a ThemeItem2.Icon. It then builds a page whose
 * keys and placeholder counts come from the same offsets.
 */
package app.iconpack2

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import app.icon2.IconModel
import app.jalrovik.viewmodel.ThemeItem2
import com.norravo.ralvetra.icon_studio.data.IconDatabase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class IconPagingSource(
    private val context: Context,
    val database: IconDatabase = IconDatabase.getDatabase(context)
) : PagingSource<Int, ThemeItem2>() {
    /**
     * Ensures that concurrent or repeated loads add the observer to the tracker only once per
     * instance.
     */
    private val observerRegistered : AtomicBoolean = AtomicBoolean(false)
    /**
     * Any change reported for the tracked table invalidates this source, so data is never served
     * from the stale count.
     */
    private val observer = object : InvalidationTracker.Observer("icon_studio") {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }
    /**
     * Holds the item count from the first load; -1 means no load has counted yet.
     */
    private val lastIndex : AtomicInteger = AtomicInteger(-1)
    override val jumpingSupported: Boolean
        get() {
            return true
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThemeItem2> {
        return withContext(Dispatchers.IO){

            try {
                // Register observer once
                if(observerRegistered.compareAndSet(false, true)) {
                    database.invalidationTracker.addObserver(observer)
                }
                val index = lastIndex.get()
                if (index == -1) {
                    loadInitialPage(params)
                } else {
                    loadPage(params, index)
                }
            } catch (e : Exception) {
                // Any failure, including the count query, becomes an error result instead of being
                // thrown to Paging.
                LoadResult.Error(e)
            }
        }

    }

    /**
     * Removes the observer added by load; nothing in this class calls it.
     */
    fun unregisterObserver() {
        database.invalidationTracker.removeObserver(observer)
    }

    override fun getRefreshKey(state: PagingState<Int, ThemeItem2>): Int? {
        return state.anchorPosition?.let { anchor ->
            val anchorPage = state.config.pageSize / 2
            // Centres the refresh on the anchor, e.g. pageSize 20 and anchor 35 give key 25, while
            // anchor 4 gives max(0, -6) = 0.
            return maxOf(0, anchor - anchorPage)
        }
    }

    private fun clampLoadSize(params : LoadParams<Int>, key : Int): Int {
        // A prepend near the start shrinks to the items that exist, e.g. key 10 with loadSize 30
        // loads 10 items from 0.
        return if(params is LoadParams.Prepend && key < params.loadSize){
            key
        } else {
            params.loadSize
        }
    }

    private fun clampStartIndex(params : LoadParams<Int>, key : Int, itemCount : Int) : Int{
        return when (params) {
            is LoadParams.Prepend -> {
                if (key < params.loadSize) {
                    // Not enough items before the key, so prepend from the start
                    0
                } else {
                    // For example, key 50 with loadSize 30 starts at 20, covering items 20 to 49
                    // just before the key.
                    key - params.loadSize
                }
            }

            is LoadParams.Append -> key
            is LoadParams.Refresh -> {
                // A refresh key past the end starts from the last full page
                if (key >= itemCount) {
                    // For example, key 120 with 100 items and loadSize 30 starts at 70.
                    maxOf(0, itemCount - params.loadSize)
                } else {
                    key
                }
            }

        }
    }

    private suspend fun loadInitialPage(params: LoadParams<Int>) : LoadResult<Int, ThemeItem2> {
        val itemsCount = countItems()
        // Later loads of this instance reuse this count, so rows added or removed afterwards are
        // seen only through invalidation.
        lastIndex.set(itemsCount)
        val result = loadRange(params, itemsCount)

        return buildLoadResult(params, itemsCount, result, result.size )
    }

    private suspend fun loadPage(params: LoadParams<Int>, itemsCount: Int) : LoadResult<Int, ThemeItem2> {
        val result = loadRange(params, itemsCount)
        // After the query, the tracker is asked to check for changes; if this source is already
        // invalid by then, the page is discarded.
        database.invalidationTracker.refreshVersionsAsync()
        return if (invalid)
            LoadResult.Invalid()
        else
            buildLoadResult(params, itemsCount, result, result.size)

    }
    private suspend fun countItems(): Int{
        return database.iconDao().count()
    }
    private suspend fun loadRange(params: LoadParams<Int>, itemCount: Int): List<ThemeItem2> {
        val key = params.key ?: 0
        val loadSize = clampLoadSize(params, key)
        val startIndex = clampStartIndex(params, key, itemCount)

        // A failed query yields an empty list, which buildLoadResult turns into a page with null
        // keys.
        val iconModels = try {
            database.iconDao().getPage(loadSize, startIndex)
        } catch(e: Exception) {
            emptyList<IconModel>()
        }

        return iconModels.map { iconModel ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        ThemeItem2.Icon(
                            iconModel, false, 0, 0, false, false, 62, null
                        )
                    }
                }
            }
        }.awaitAll()
    }

    private fun buildLoadResult(
        params: LoadParams<Int>,
        itemsCount: Int,
        data: List<ThemeItem2>,
        size: Int
    ): LoadResult<Int, ThemeItem2> {
        val key = params.key ?: 0
        // These are recomputed from the same inputs, so they match the slice that loadRange
        // queried.
        val startIndex = clampStartIndex(params, key, itemsCount)
        val loadSize = clampLoadSize(params, key)
        val endIndex = startIndex + size
        // With 100 items, start 20 and a full page of 30, endIndex is 50, so nextKey is 50,
        // prevKey is 20 and itemsAfter is 50.
        val nextKey = if (data.isNotEmpty() && size >= loadSize && endIndex < itemsCount) endIndex
        else null
        val prevKey = if (startIndex > 0 && data.isNotEmpty()) startIndex else null
        val itemsAfter = itemsCount - endIndex
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = startIndex,
            itemsAfter = maxOf(0, itemsAfter)
        )
    }


}
