/*
 * Holds the state behind a wallpaper pack preview: a paged wallpaper list tagged with the user's
 * premium flag, sets of favorite and owned ids, and a load status for applying a wallpaper.
 * Applying first makes sure the theme is owned through the repository, stores the returned credit,
 * then inserts the wallpaper url into a theme content provider and reads the outcome from the
 * returned uri. Favorite toggles are debounced per id. Favorite and owned ids are loaded from the
 * repository when the view model is created.
 */
package app.wallpaper.preview

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.iconpack.ThemeProviderInfo
import app.items.HomeItem
import com.norravo.ralvetra.base.model.BaseItem
import app.state2.LoadState
import app.wallpaper.cache.WallpaperSuggestionLoader
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.RemoteClient

class WallpaperViewModel(
    private val context: Context,
    private val packId: Int,
    private val wallpaperApi: WallpaperApi = WallpaperApi.create(),
    private val repository: WallpaperRepository2 = WallpaperRepository2(context, wallpaperApi)
) : ViewModel() {

    /**
     * Set to true by any favorite toggle with a positive id and never reset here.
     */
    var dirty = false
        private set

    /**
     * Read each time the pager builds a new loader, so a change applies only to loaders created
     * afterwards.
     */
    var intervalMillis: Long = 0

    private val _favoriteIds = MutableStateFlow<Set<Int>>(emptySet())
    val favoriteIds: StateFlow<Set<Int>> = _favoriteIds.asStateFlow()
    private val _ownedIds = MutableStateFlow<Set<Int>>(emptySet())
    val ownedIds: StateFlow<Set<Int>> = _ownedIds.asStateFlow()

    /**
     * Pages are cached in viewModelScope before the combine, so a premium change re-wraps the
     * cached pages instead of reloading them. Updates whose credit is -1 are dropped before the
     * premium check, and distinctUntilChanged passes on only actual flips of the flag.
     */
    val wallpapers = combine(
        Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = {
                WallpaperSuggestionLoader(
                    context,
                    repository,
                    packId,
                    intervalMillis
                )
            }
        ).flow
            .cachedIn(viewModelScope),
        PremiumFlow(RemoteClient.userDataFlow.filterCredit()).distinctUntilChanged()
    ) { data, isPremium ->
        data.map<_, BaseItem> { HomeItem.WallpaperItem2(it, isPremium) }
    }

    private val _loadState = MutableStateFlow(LoadState.IDLE)
    val loadStatus = _loadState.asStateFlow()

    fun markSuccess() {
        _loadState.value = LoadState.SUCCESS
    }

    /**
     * Only SUCCESS goes back to IDLE; a LOADING or FAILED status is left as it is.
     */
    fun resetSuccess() {
        if (_loadState.value == LoadState.SUCCESS) {
            _loadState.value = LoadState.IDLE
        }
    }

    fun addOwned(id: Int) {
        _ownedIds.value = ownedIds.value + id
    }

    /**
     * Holds the last favorite value requested per id. It is written before the debounced request
     * starts, so it shows the user's choice even if that request is later cancelled.
     */
    val updateStates = mutableMapOf<Int, Boolean>()
    private val ownedCache = mutableMapOf<Int, Boolean>()

    fun isOwned(wallpaper: HomeItem.WallpaperItem2): Boolean {
        return isOwnedItem(wallpaper)
    }

    private val jobsById = HashMap<Int, Job>()

    init {
        viewModelScope.launch {
            _favoriteIds.value = repository.getUserWallpaperIds(CollectionType.FAVORITE)
        }
    }

    /**
     * Takes a snapshot of the owned ids before the repository call and stores that snapshot's
     * union with the MINE ids.
     */
    private val ownedSyncJob = viewModelScope.launch {
        val filters = ownedIds.value
        _ownedIds.value = filters + repository.getUserWallpaperIds(CollectionType.MINE)
    }

    private fun isOwnedItem(item: HomeItem.WallpaperItem2): Boolean {
        val filters = ownedIds.value
        return item.id in filters
    }

    /**
     * Returns null for ids of zero or below, which includes the -1 used for a missing id, and for
     * a failed request. An id that is already owned skips the request and returns the current
     * RemoteClient.userData. A successful request also adds the id to the owned set.
     */
    private suspend fun requestOwnThemeUpdate(themeId: Int): UserData? {
        if (themeId <= 0) return null
        if (themeId in ownedIds.value) return RemoteClient.userData
        val response = repository.requestThemeUpdate(
            themeUpdateType = ThemUpdateType.OWN,
            id = themeId,
            isFullThemeUpdateEnabled = true
        )
        if (response.isSuccess) {
            _ownedIds.value = ownedIds.value + themeId
            return response.data
        }
        return null
    }

    fun applyWallpaper(wallpaper: HomeItem.WallpaperItem2) {
        // Any uncaught error other than cancellation becomes FAILED, so a throwing call cannot
        // leave the status at LOADING.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                if (error !is CancellationException) {
                    _loadState.value = LoadState.FAILED
                }
            }
        ) {
            _loadState.value = LoadState.LOADING
            val themeId = wallpaper.wallpaper.id ?: -1
            val userData = requestOwnThemeUpdate(themeId)
            if (userData == null) {
                _loadState.value = LoadState.FAILED
                return@launch
            }
            // The credit is stored before the provider insert, so it is kept even when the insert
            // fails.
            RemoteClient.setCredit(userData.credit)

            // The insert runs on the IO dispatcher. Only a returned uri whose last segment is
            // "success" counts as applied; a null uri or any other segment gives FAILED.
            val result = withContext(Dispatchers.IO) {
                context.contentResolver.insert(
                    Uri.parse("content://${ThemeProviderInfo.INSTANCE.authority}.theme.provider/wallpaper_pack"),
                    ContentValues().apply {
                        put("path", wallpaper.wallpaper.url)
                    }
                )
            }
            if (result?.lastPathSegment == "success") {
                EventFactory.createImpressionEvent().setImpressionName("set_wallpaper_success").track(context)
                _loadState.value = LoadState.SUCCESS
            } else {
                _loadState.value = LoadState.FAILED
            }
        }
    }

    fun setFavorite(id: Int, favorite: Boolean) {
        if (id <= 0) return
        dirty = true

        updateStates[id] = favorite

        // Cancels the still-waiting request for the same id, so within 500 ms only the newest
        // value is sent.
        jobsById[id]?.cancel()

        // Debounce rapid toggles: only the last change within 500 ms is sent
        val job = viewModelScope.launch {
            delay(500)
            repository.checkThemeUpdate(
                ThemUpdateType.FAVORITE,
                id,
                favorite
            )
        }
        // A cancelled job does not remove its entry, because by the time it completes the map may
        // already hold the newer job for that id.
        job.invokeOnCompletion { cause ->
            if (cause !is CancellationException) {
                jobsById.remove(id)
            }
        }
        jobsById[id] = job
    }

    /**
     * Turns each UserData into its isPremium value.
     */
    private class PremiumFlow(private val flow: Flow<UserData>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect {
                collector.emit(it.isPremium)
            }
        }
    }

    companion object {

    }

}

/**
 * Passes on only the UserData values whose credit is not -1.
 */
private class CreditFilteredFlow(private val flow: Flow<UserData>) : Flow<UserData> {
    override suspend fun collect(collector: FlowCollector<UserData>) {
        flow.collect {
            if (it.credit != -1) {
                collector.emit(it)
            }
        }
    }
}

private fun Flow<UserData>.filterCredit(): Flow<UserData> {
    return CreditFilteredFlow(this)
}
