/*
 * Loads one theme's detail for a preview screen, builds a paged preview list with extra header
 * items, sends like, favorite or own updates, and applies the theme as the default icon pack.
 * loadPreview fills mutableState and thumbs; previewItems combines those with the wallpaper pager
 * and the user's premium flag through buildPreviewItems, which first joins loadJob and previewJob.
 * applyTheme calls fetchOwnTheme, may wait on a WorkManager download, then saves the icon model
 * and reports progress through mutableLoadState. Because init calls loadPreview, a load is already
 * running before anything collects previewItems.
 */
package app.favorite

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.safeResume
import remote.RemoteClient
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ThemeApi
import app.iconpack.getPrimaryLanguage
import app.paging.WallpaperPagingSource
import app.resources.ids.StringIds
import app.services.ServiceLocator
import app.status.EditorStatus as LoadState
import app.icon2.copy
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse as ThemeResponse2
import com.norravo.ralvetra.theme_pack.data.model.ThumbPreview
import com.norravo.ralvetra.util.DownloadIconWorker
import com.quaravex.eventlog.lib.data.EventFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.preload.ThemeUpdateChecker

internal class ThemePreviewViewModel(
    private val appContext: Context,
    private val themeId: Int,
    private val themeApi: ThemeApi = ServiceLocator.getRemoteConfig(),
    protected val iconRepository: IconRepository,
    private val repository: ThemeUpdateChecker = ServiceLocator.getWallpaperPackRepo(),
) : ViewModel() {
    companion object {
    }
    var timestamp = 0L
    var pendingApply = false
    private val mutableCredit = MutableStateFlow(0)
    val creditFlow = mutableCredit.asStateFlow()

    private var loadJob: Job? = null
    private val mutableState = MutableStateFlow<ThemeResponse?>(null)
    val themeStateFlow: StateFlow<ThemeResponse?>
        get() = mutableState
    private var previewJob: Job? = null
    private var thumbs: List<ThumbPreview> = emptyList()
    private val mutablePremium = MutableStateFlow(false)
    val premiumFlow = mutablePremium.asStateFlow()
    /**
     * Each new WallpaperPagingSource reads timestamp when it is created, so a changed timestamp
     * only affects sources the Pager creates later; cachedIn keeps loaded pages in viewModelScope
     * so combine can collect them again.
     */
    private val pagingFlow = Pager(config = PagingConfig(pageSize = 24)) {
        WallpaperPagingSource(appContext, themeId, timestamp)
    }.flow.cachedIn(viewModelScope)
    /**
     * StateFlow drops a value equal to the current one, so a repeated FAILED is not emitted again
     * unless the state moves away from it in between.
     */
    protected val mutableLoadState = MutableStateFlow(LoadState.IDLE)
    val loadState: StateFlow<LoadState>
        get() = mutableLoadState
    protected val messageState = MutableStateFlow<Int?>(null)
    private var updateJob: Job? = null
    private var updating: Boolean = false
    val isUpdating: Boolean
        get() = updating
    /**
     * Read once at construction, so a later change to this config key does not affect an existing
     * view model.
     */
    private val nativePreviewEnabled = !AppConfig.getInstance().getBoolean("hide_native_theme_preview")

    /**
     * Runs again whenever the pager, the loaded theme or the premium flag emits, rebuilding every
     * header item each time.
     */
    val previewItems: Flow<PagingData<ThemePreviewItem>> = combine(
        pagingFlow,
        mutableState,
        RemoteClient.userDataFlow.map { it.isPremium },
    ) { paging, response, premium ->
        buildPreviewItems(paging, response, premium)
    }

    private suspend fun buildPreviewItems(
        paging: PagingData<ThemeResponse2>,
        response: ThemeResponse?,
        premium: Boolean,
    ): PagingData<ThemePreviewItem> {
        // Suggestions with null thumbs are dropped. Because insertHeaderItem puts each item at the
        // front, the final order from the top is thumbs, theme detail, native ad, header, then
        // suggestions.
        var list = paging
            .filter { it.thumbs != null }
            .map<ThemeResponse2, ThemePreviewItem> { ThemePreviewItem.ThemeSuggest(it.toOldResponse(), premium) }
            .insertHeaderItem(item = ThemePreviewItem.Header(StringIds.previewHeaderTitle))
        // Counts the items placed before the suggestions, starting at 1 for the header. Example:
        // native ad inserted, theme loaded and thumbs present gives 1+1+1+1 = 4 in creditFlow.
        var credit = 1

        val adContainer =
            AdManagerProvider.getInstance().getCachedNativeManager("theme_preview")
        // The native item is inserted only while the cached "theme_preview" manager is not ready
        // and the hide flag is off.
        if (!adContainer.isReady() && nativePreviewEnabled) {
            adContainer.notifyAllOrientations { }
            val size = if (AppConfig.getInstance()
                    .getBoolean("use_medium_native_theme_preview")
            ) {
                BannerSize.MEDIUM
            } else {
                BannerSize.SMALL
            }
            list = list.insertHeaderItem(
                item = ThemePreviewItem.Native(
                    "theme_preview",
                    size
                )
            )
            credit++
        }

        // Waits for the running load and the thumbs job so that thumbs is filled. The response
        // used below is still the value that combine passed in.
        loadJob?.join()
        response?.let {
            list = list.insertHeaderItem(item = ThemePreviewItem.ThemeDetail(it, premium))
            credit++
        }
        previewJob?.join()
        if (thumbs.isNotEmpty()) {
            list = list.insertHeaderItem(item = ThemePreviewItem.ThumbsPreview(thumbs))
            credit++
        }
        mutableCredit.value = credit

        return list
    }

    /**
     * Puts the state back to IDLE, so a later LOADING, FAILED or success value counts as a change
     * for StateFlow collectors.
     */
    fun resetLoadState() {
        mutableLoadState.value = LoadState.IDLE
    }

    init {
        loadPreview()
    }

    /**
     * Returns null when no theme is loaded or the OWN request does not succeed. On success with an
     * empty data body, it falls back to the current RemoteClient.userData.
     */
    private suspend fun fetchOwnTheme(): UserData? {
        val theme = mutableState.value ?: return null
        val data = repository.requestUpdate(ThemUpdateType.OWN, theme.id, true)
        Log.d("ThemePreviewViewModel", "ownTheme: data before ${RemoteClient.userData.credit} after ${data?.data?.credit}")
        return if (data?.isSuccess == true) {
            val updated = data.data ?: RemoteClient.userData
            updated
        } else {
            null
        }
    }

    /**
     * mutablePremium is set to isPremium while the request runs and set to false afterwards, on
     * the normal path and, via LoadErrorHandler, when a throwable escapes.
     */
    fun loadPreview(isPremium: Boolean = true) {
        loadJob = viewModelScope.launch(LoadErrorHandler(this)) {
            mutablePremium.value = isPremium
            try {
                val ts = System.currentTimeMillis()
                val installId = RemoteClient.loadDeviceId(appContext)
                // The same ts value is passed both into the key and as the request time.
                val key = RemoteClient.buildPaymentKey(appContext, "", ts)

                val response = themeApi.getDetail(
                    id = themeId,
                    time = ts,
                    key = key,
                    installId = installId,
                    language = getPrimaryLanguage(appContext)
                )

                val theme = response?.data?.firstOrNull()
                if (theme != null) {
                    val id = theme.id ?: 0
                    val list = ServiceLocator.getFontDao().loadThemeCache(id)
                    // Keeps cached entries whose credit differs from the theme's, or all of them
                    // when the theme has no credit, and rewrites their credit. Example: theme
                    // credit 5 and cached credits [5, 3] keep only the 3 entry, which is saved
                    // with credit 5.
                    val resultUI = list
                        .filter { theme.credit == null || it.credit != theme.credit }
                        .map { it.copy(credit = theme.credit ?: 0) }
                    val cacheDao = ServiceLocator.getFontDao()
                    cacheDao.saveThemeEntries(resultUI)
                    mutableState.value = theme.toOldResponse()
                    // Launched directly in viewModelScope rather than inside loadJob, so a failure
                    // here is only logged by ThumbsErrorHandler. Each thumb keeps its list
                    // position, so ["a","b"] becomes (0,"a") and (1,"b").
                    previewJob = viewModelScope.launch(ThumbsErrorHandler()) {
                        thumbs = theme.thumbs?.mapIndexed { ind, str ->
                            ThumbPreview(ind, str)
                        }.orEmpty()
                    }
                }
            } catch (e: Exception) {
                Log.e("Loading Theme error", "An unexpected error occurred: ${e.message}")
            }
            mutablePremium.value = false
        }
    }

    /**
     * Handles throwables that escape the Exception catch and clears the flag, so it does not stay
     * at its in-progress value.
     */
    private class LoadErrorHandler(private val vm: ThemePreviewViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            vm.mutablePremium.value = false
        }
    }

    private class ThumbsErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.w("ThemePreviewViewModel", "init thumbs : ",exception)
        }
    }

    private class UpdateThemeErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("ThemePreviewViewModel", "updateTheme: ", exception)
        }
    }

    /**
     * actionType: 1 -> Like
     * 2 -> Favorite
     * anything else -> Own
     */
    fun updateTheme(actionType: Int, isEnabled: Boolean) {
        // Does nothing until a theme has loaded. A new call cancels the previous update, so only
        // the latest request can trigger a reload.
        val input = mutableState.value ?: return
        updating = true
        updateJob?.cancel()
        updateJob = viewModelScope.launch(UpdateThemeErrorHandler()) {
            val updateType = when(actionType) {
                1 -> {
                    ThemUpdateType.LIKE
                }
                2 -> {
                    ThemUpdateType.FAVORITE
                }
                else -> { ThemUpdateType.OWN  }
            }
            // Waits 500 ms before reloading, and only reloads when checkUpdate returns true;
            // loadPreview(false) keeps premiumFlow false for the whole reload.
            val result = repository.checkUpdate(updateType, input.id, isEnabled)
            delay(500L)
            if (result) {
                loadPreview(false)
            }
        }
    }

    /**
     * Closes the same cached "theme_preview" native manager that buildPreviewItems checks.
     */
    override fun onCleared() {
        super.onCleared()
        AdManagerProvider.getInstance()
            .getCachedNativeManager("theme_preview")
            .close()
    }

    fun applyTheme() {
        mutableLoadState.value = LoadState.LOADING
        // Held outside the coroutine so invokeOnCompletion can remove the observer even if the job
        // is cancelled while waiting on the download.
        var observer: Observer<WorkInfo?>? = null
        var workInfoLiveData: LiveData<WorkInfo?>? = null
        viewModelScope.launch(ApplyErrorHandler(this@ThemePreviewViewModel)) {
            val own = fetchOwnTheme()
            // A child that sleeps one second. Joining it before the no-own-theme failure and
            // before the final state keeps LOADING visible for at least that long; the
            // missing-model and download-failure paths set FAILED without waiting for it.
            val delayTime = launch { delay(1000) }
            if (own == null) {
                delayTime.join()
                mutableLoadState.value = LoadState.FAILED
                return@launch
            }
            // store data
            RemoteClient.setCredit(own.credit)

            // mutableState is read on the main dispatcher. The copy resets iconId to 0 and uses
            // the theme wallpaper URL, or an empty string when there is none.
            val model = withContext(Dispatchers.Main) {
                mutableState.value?.iconPack?.toIconModel()
            }
            val updatedModel = model?.copy(iconId = 0, wallpaper = mutableState.value?.wallpaper?.url.orEmpty())

            if (model == null || updatedModel == null) {
                mutableState.value?.id?.let {
                    EventFactory.createImpressionEvent().setImpressionName("missing_icon_pack_theme_$it")
                }
                mutableLoadState.value = LoadState.FAILED
                return@launch
            }

            // Waits only when there is a zip URL and enqueue returns a work id; otherwise it goes
            // straight to saving the model.
            if (!model.iconZipUrl.isNullOrEmpty()) {
                val download = DownloadIconWorker.enqueue(
                    appContext,
                    model.iconZipUrl
                )
                if (download != null) {
                    // Suspends until the download work reaches SUCCEEDED, FAILED or CANCELLED.
                    val workInfo = suspendCancellableCoroutine<WorkInfo.State> { cont ->
                        val obs = Observer<WorkInfo?> { value ->
                            if (value?.state == WorkInfo.State.SUCCEEDED || value?.state == WorkInfo.State.FAILED || value?.state == WorkInfo.State.CANCELLED) {
                                safeResume(cont, value.state)
                            }
                        }
                        observer = obs
                        workInfoLiveData =
                            WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(download)
                        // observeForever is used because the view model has no lifecycle owner, so
                        // the observer must be removed by hand, here and again on completion.
                        workInfoLiveData?.observeForever(obs)
                    }
                    observer?.let { workInfoLiveData?.removeObserver(it) }
                    if (workInfo != WorkInfo.State.SUCCEEDED) {
                        mutableLoadState.value = LoadState.FAILED
                        return@launch
                    }
                }
            }

            // The saved row's iconId is reused only when a row exists and has the same wallpaper;
            // otherwise updatedModel is saved and the returned id, converted to Int, is used.
            val saved = iconRepository.getModelFromDao(model.serverId)
            val id = if (saved == null || saved.wallpaper != updatedModel.wallpaper) {
                iconRepository.saveIconModel(updatedModel).toInt()
            } else {
                saved.iconId
            }
            // Any id of 0 or below counts as failure. When a saved row exists, it is saved again
            // with a new updatedTime in both branches.
            if (id > 0) {
                saved?.let {
                    iconRepository.saveIconModel(it.copy(updatedTime = System.currentTimeMillis()))
                }
                iconRepository.saveDefaultIconPack(id, true)
                EventFactory.createImpressionEvent()
                    .setImpressionName("set_theme_success")
                    .track(appContext)
            }
            delayTime.join()
            // On success the theme is marked owned if it is not already, and applySuccessMessage
            // is posted to messageState.
            mutableLoadState.value = if (id > 0) {
                if (mutableState.value?.isOwned != true) {
                    mutableState.value = mutableState.value?.copy(isOwned = true)
                }
                messageState.value = StringIds.applySuccessMessage
                LoadState.SUCCESS_SAVE_AND_APPLY
            } else {
                LoadState.FAILED
            }
        }.invokeOnCompletion {
            // Runs on normal completion, failure or cancellation, so the forever observer is not
            // left attached.
            observer?.let { workInfoLiveData?.removeObserver(it) }
        }
    }

    /**
     * Logs the error and sets FAILED, so an exception anywhere in applyTheme does not leave the
     * state stuck at LOADING.
     */
    private class ApplyErrorHandler(private val vm: ThemePreviewViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("ThemePreviewViewModel", "applyTheme: ", exception)
            vm.mutableLoadState.value = LoadState.FAILED
        }
    }
}
