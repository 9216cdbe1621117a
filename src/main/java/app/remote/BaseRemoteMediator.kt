/*
 * Connects a remote paged API to a local cache for a Paging 3 list. Subclasses supply the item
 * conversion, page storage, remote fetching and the first-page record. initialize compares a
 * timestamp kept in ThemePreferences with a timeout to decide whether to refresh on start. load
 * refreshes page 1, or appends the page after the one recorded in the config row of the last
 * loaded item. The timestamp is saved only after a successful refresh that returned items, so it
 * also decides the next initialize.
 */
package app.remote

import android.content.Context
import android.util.Log
import app.cache.dao.CacheDao
import app.errors.ConfigException
import app.local.CacheConfig
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences
import retrofit2.HttpException
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.LoadType
import java.net.UnknownHostException
import ads.AppConfig

@OptIn(androidx.paging.ExperimentalPagingApi::class)
abstract class BaseRemoteMediator<LocalType : Any, RemoteType : Any>(
    protected val appContext: Context,
    private val configDao: CacheDao,
    private val lastUpdateKey: String
) : RemoteMediator<Int, LocalType>() {
    /**
     * Must return the id that configDao.getConfigById resolves to the page record for this item,
     * since both the refresh fallback and append look the record up this way.
     */
    abstract fun toPageKey(item: LocalType): Int
    abstract fun toCache(item: RemoteType): LocalType

    abstract suspend fun storePage(
        page: Int,
        items: List<LocalType>,
        isRefresh: Boolean
    )

    /**
     * A null result or a false status counts as a failed fetch. On refresh, exceptions are caught
     * locally. On append, they reach the outer catch.
     */
    abstract suspend fun fetchPage(page: Int): BaseResponse<List<RemoteType>?>?
    abstract suspend fun fetchFirstPage(): CacheConfig?

    companion object {
        private const val TAG = "BaseRemoteMediator"
    }


    /**
     * Keyed by lastUpdateKey, so subclasses given different keys keep separate timestamps.
     */
    private fun saveLastUpdate(time: Long) {
        ThemePreferences.getInstance(appContext).putValue(
            lastUpdateKey, time
        )
    }

    /**
     * Returns 0 when nothing was saved, which makes missUpdate very large and forces a refresh.
     */
    private fun readLastUpdate(): Long {
        return ThemePreferences.getInstance(appContext).preferences.getLong(
            lastUpdateKey, 0L
        )
    }

    override suspend fun initialize(): RemoteMediator.InitializeAction {
        // Example: a remote value of 30 minutes is raised to 60 minutes by coerceAtLeast, while
        // the local config always uses 10 minutes.
        val cacheTimeout = when {
            AppConfig.getInstance().isUseLocalConfig -> 10 * 60 * 1000L
            else -> AppConfig.getInstance()
                .getLongOrDefault("theme_cache_timeout", 60 * 60 * 1000L)
                .coerceAtLeast(60 * 60 * 1000L)
        }
        val missUpdate = System.currentTimeMillis() - readLastUpdate()
        Log.d(
            TAG,
            "initialize: last updated ${readLastUpdate()} cache timeout $cacheTimeout $missUpdate"
        )
        // Example: a last update 20 minutes ago with a 60-minute timeout skips the refresh and
        // shows the cached rows.
        return if (missUpdate < cacheTimeout) {
            RemoteMediator.InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, LocalType>
    ): RemoteMediator.MediatorResult {
        Log.d(
            TAG, "load: type $loadType ${state.pages.size} ${state.lastItemOrNull() != null}"
        )

        return try {
            val isEndOfList = when (loadType) {
                LoadType.REFRESH -> {
                    // Any exception here becomes a false-status response, so the fallback below
                    // decides the result instead of the outer catch.
                    val response = try {
                        fetchPage(1)
                    } catch (e: Exception) {
                        BaseResponse<List<RemoteType>?>(false)
                    }
                    if (response?.status == true && !response.data.isNullOrEmpty()) {
                        val items = response.data.orEmpty()
                        storePage(1, items.map { toCache(it) }, true)
                        saveLastUpdate(System.currentTimeMillis())
                    } else {
                        // When the network gave nothing, the refresh still succeeds with cached
                        // data if a page record exists for the last item or comes from
                        // fetchFirstPage.
                        val lastItem = state.lastItemOrNull()
                        val page = when {
                            lastItem != null -> (configDao.getConfigById(toPageKey(lastItem)))
                            else -> fetchFirstPage()
                        }
                        // Without a page record, a false status reports a network error. A null
                        // response, or a successful but empty one, reports a config error.
                        if (page == null && (response?.status == false)) {
                            return RemoteMediator.MediatorResult.Error(
                                UnknownHostException()
                            )
                        } else if (page == null && response?.data.isNullOrEmpty()) {
                            return RemoteMediator.MediatorResult.Error(
                                ConfigException()
                            )
                        }
                    }
                    // Refresh never reports the end of the list, so append keeps being tried.
                    false
                }

                // Pages only grow at the end, so prepend always reports the end.
                LoadType.PREPEND -> return RemoteMediator.MediatorResult.Success(true)
                LoadType.APPEND -> {
                    var result = false
                    val lastItem = state.lastItemOrNull()
                    val config = when {
                        lastItem != null -> configDao.getConfigById(toPageKey(lastItem))
                        else -> fetchFirstPage()
                    }
                    // With no page record there is nothing to continue from, so appending stops.
                    if (config == null) return RemoteMediator.MediatorResult.Success(true)
                    Log.d(
                        TAG, "load: append config page ${config.page} ${config.isLastPage}"
                    )

                    if (!config.isLastPage) {
                        val nextKey = config.page + 1
                        val response = fetchPage(nextKey)
                        if (response?.status == true) {
                            Log.d(
                                TAG, "load: appended page $nextKey"
                            )
                            val items = response.data?.map { toCache(it) }
                            if (!items.isNullOrEmpty()) {
                                storePage(nextKey, items, false)
                            } else {
                                // An empty successful page flags the config row, so the next
                                // append returns at the isLastPage check.
                                configDao.markLastPage(config.id)
                            }
                            // Example: 30 items makes compareTo positive, giving false, so paging
                            // continues. 10 items gives true. Null data gives true through the
                            // elvis.
                            result =
                                items?.size?.compareTo(24)
                                    ?.let {
                                        it < 0
                                    } ?: true
                        } else {
                            // A failed response ends the list without reporting an error.
                            result = true
                        }
                    } else {
                        return RemoteMediator.MediatorResult.Success(true)
                    }
                    result
                }
            }
            Log.d(
                TAG, "load: done $isEndOfList"
            )
            RemoteMediator.MediatorResult.Success(isEndOfList)
        } catch (e: java.io.IOException) {
            Log.w(
                TAG, "load: ", e
            )
            RemoteMediator.MediatorResult.Error(e)
        } catch (e: HttpException) {
            Log.w(
                TAG, "load: ", e
            )
            RemoteMediator.MediatorResult.Error(e)
        }
    }
}
