/*
 * Shows a preview of one wallpaper, reads the home-screen cell layout from a local launcher
 * database, and applies the wallpaper through a content provider after unlocking it. The init
 * block fetches the wallpaper details and the user's owned ids at the same time. setWallpaper
 * relies on both: it fails if the wallpaper has not arrived yet, and it skips the unlock request
 * when the id is already owned. Progress is published through loadState, which moves from IDLE to
 * LOADING and then to SUCCESS or FAILED; resetState returns it to IDLE. DatabaseFlow re-reads the
 * cell layout each time the tablet flag emits.
 */
package app.wallpaper.preview

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.iconpack.ThemeProviderInfo
import app.resources.ids.BoolIds
import app.state2.LoadState
import app.ui.view.ScreenUtils
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.view.view.HomeScreenView
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.RemoteClient
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WallpaperPreviewViewModel(
    private val appContext: Context,
    val themeId: Int,
    private val wallpaperApi: WallpaperApi = WallpaperApi.create(),
    private val repository: WallpaperRepository2 = WallpaperRepository2(appContext, wallpaperApi),
) : ViewModel() {
    private val loadState = MutableStateFlow(LoadState.IDLE)

    val loadStateFlow = loadState.asStateFlow()

    private val wallpaper = MutableStateFlow<WallpaperDto?>(null)

    val wallpaperFlow: StateFlow<WallpaperDto?> = wallpaper.asStateFlow()

    /**
     * Starts empty, so until the second init coroutine finishes, isDownloaded returns false and
     * unlockTheme sends an unlock request even for themes the user already owns.
     */
    private val downloadedIds = MutableStateFlow<Set<Int>>(emptySet())

    /**
     * Read once from resources at construction, so each collection of databaseFlow queries the
     * database once unless this flow is reassigned.
     */
    private val isTablet = MutableStateFlow(appContext.resources.getBoolean(BoolIds.isTablet))

    val tabletFlow = isTablet

    /**
     * Cold flow: every collector runs its own screen measurement and database query.
     */
    val databaseFlow = DatabaseFlow(isTablet, this)

    init {
        viewModelScope.launch {
            val wallpaperResponse = repository.getWallpaperInfo(id = themeId, type = 1)
            // Only the first element of the response list is kept; a null or empty list leaves
            // wallpaper null, and setWallpaper then fails immediately.
            wallpaper.value = wallpaperResponse.data?.getOrNull(0)
        }
        viewModelScope.launch {
            // The read-modify-write runs after the fetch returns, so an id that unlockTheme added
            // in the meantime is kept.
            downloadedIds.value += repository.getUserWallpaperIds(CollectionType.MINE)
        }
    }

    /**
     * Runs on the IO dispatcher and never throws: if the database cannot be opened it returns an
     * empty list, and a failure during the query returns the rows read so far.
     */
    private suspend fun queryCellInfos(path: String): List<HomeScreenView.CellInfo> =
        withContext(Dispatchers.IO) {
            val cellInfos = mutableListOf<HomeScreenView.CellInfo>()
            val db =
                try {
                    SQLiteDatabase.openDatabase(
                        path,
                        null,
                        SQLiteDatabase.OPEN_READONLY,
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "getCellInfos: ", e)
                    return@withContext cellInfos
                }

            try {
                db.use {
                    // AND binds tighter than OR, so this filter selects every hotseat row plus
                    // only the workspace rows on screen 0. The cursor is read below by index 0 to
                    // 5, so the column order here must stay in step with it.
                    val cursor =
                        it.query(
                            "favorites",
                            arrayOf(
                                "cellX",
                                "cellY",
                                " spanX",
                                "spanY",
                                "screen",
                                "container",
                            ),
                            "container = -101 OR container = -100 AND screen = 0",
                            null,
                            null,
                            null,
                            null,
                        )
                    cursor?.use {
                        while (cursor.moveToNext()) {
                            val cell =
                                HomeScreenView.CellInfo(
                                    cursor.getInt(0), // CELLX
                                    cursor.getInt(1), // CELLY
                                    cursor.getInt(2), // SPANX
                                    cursor.getInt(3), // SPANY
                                    cursor.getInt(4), // SCREEN
                                    cursor.getInt(5).toHomeScreenContainer()
                                        ?: HomeScreenView.Container.WORKSPACE, // CONTAINER
                                )
                            cellInfos.add(cell)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "getCellInfos: ", e)
                return@withContext cellInfos
            }
            cellInfos
        }

    // -101 is the hotseat container, -100 the desktop
    private fun Int.toHomeScreenContainer(): HomeScreenView.Container? =
        when (this) {
            -101 -> HomeScreenView.Container.HOTSEAT
            -100 -> HomeScreenView.Container.WORKSPACE
            else -> null
        }

    fun isDownloaded() = themeId in downloadedIds.value

    /**
     * Only terminal states are cleared; LOADING is left alone, so an apply that is still running
     * keeps showing progress.
     */
    fun resetState() {
        if (loadState.value == LoadState.SUCCESS || loadState.value == LoadState.FAILED) {
            loadState.value = LoadState.IDLE
        }
    }

    fun setWallpaper() {
        wallpaper.value.let { wallpaper ->
            if (wallpaper == null) {
                loadState.value = LoadState.FAILED
                return@setWallpaper
            }

            // The handler turns any uncaught exception from the unlock or insert into FAILED.
            viewModelScope.launch(WallpaperErrorHandler(this@WallpaperPreviewViewModel)) {
                loadState.value = LoadState.LOADING
                // A null id becomes -1, which unlockTheme rejects by returning null.
                val userData = unlockTheme(wallpaper.id ?: -1)
                if (userData == null) {
                    loadState.value = LoadState.FAILED
                    return@launch
                }
                // The credit is stored before the provider insert, so it stays updated even if the
                // insert then fails.
                RemoteClient.instance.setCredit(userData.credit)
                val result =
                    withContext(Dispatchers.IO) {
                        appContext.contentResolver.insert(
                            Uri.parse(
                                "content://${ThemeProviderInfo.INSTANCE.authority}.theme.provider/wallpaper_pack",
                            ),
                            ContentValues().apply { put("path", wallpaper.url) },
                        )
                    }
                // Success is signalled only by a returned URI whose last segment is "success"; a
                // null URI or any other segment gives FAILED.
                if (result?.lastPathSegment == "success") {
                    EventFactory
                        .createImpressionEvent()
                        .setImpressionName("set_wallpaper_success")
                        .track(appContext)
                    loadState.value = LoadState.SUCCESS
                } else {
                    loadState.value = LoadState.FAILED
                }
            }
        }
    }

    /**
     * For example, id 0 returns null without a network call. An id already in downloadedIds
     * returns the cached user data. Any other id sends an ownership update and is added to
     * downloadedIds only when that update succeeds.
     */
    private suspend fun unlockTheme(id: Int): UserData? {
        if (id <= 0) return null
        if (id in downloadedIds.value) {
            return RemoteClient.instance.userData
        }
        val updateResponse = repository.requestThemeUpdate(ThemUpdateType.OWN, id, true)
        return if (updateResponse.isSuccess) {
            downloadedIds.value += id
            updateResponse.data
        } else {
            return null
        }
    }

    class DatabaseFlow(
        private val source: Flow<Boolean>,
        private val viewModel: WallpaperPreviewViewModel,
    ) : Flow<List<HomeScreenView.CellInfo>> {
        override suspend fun collect(collector: FlowCollector<List<HomeScreenView.CellInfo>>) {
            source.collect { isTablet ->
                val screenRect = ScreenUtils.screenBounds(viewModel.appContext)
                // Taking the shorter and longer side makes the ratio independent of rotation.
                val minAxis = minOf(screenRect.width(), screenRect.height())
                val maxAxis = maxOf(screenRect.width(), screenRect.height())
                // For example, 1080×2400 gives 0.45, which is not foldable, so a non-tablet gets
                // launcher.db. 1812×2176 gives about 0.83 with a short side of 1812, at least
                // 1600, so it gets a fold database.
                val aspectRatio = minAxis.toFloat() / maxAxis
                val databaseName =
                    if (aspectRatio >= 0.8f && minAxis >= 1600) {
                        // foldable
                        if (isTablet) "launcher_fold_landscape.db" else "launcher_fold.db"
                    } else {
                        if (isTablet) "launcher_landscape.db" else "launcher.db"
                    }
                val dbPath =
                    viewModel.appContext.getDatabasePath(databaseName).absolutePath
                val cellInfos = viewModel.queryCellInfos(dbPath)
                collector.emit(cellInfos)
            }
        }
    }

    /**
     * Installed on the setWallpaper coroutine so that failures end up in loadState instead of
     * crashing.
     */
    class WallpaperErrorHandler(
        private val viewModel: WallpaperPreviewViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Cancellation, for example when viewModelScope is cleared, is not treated as a failed
            // apply.
            if (exception !is java.util.concurrent.CancellationException) {
                viewModel.loadState.value = LoadState.FAILED
            }
        }
    }

    companion object {
        private const val TAG = "WallpaperPreviewViewModel"
    }
}
