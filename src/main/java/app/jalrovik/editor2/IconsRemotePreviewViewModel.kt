/*
 * Drives the screen that previews one remote icon pack. It loads the pack's detail into two state
 * flows and pages a list of suggestions, each tagged with the user's premium status. It saves the
 * pack locally once the server records it as owned, in this order: server ownership update, credit
 * update, zip download awaited through WorkManager, local database write with optional apply, then
 * status and message. The status and message are held back until about one second after the save
 * starts. Like and favorite updates share one job slot, so a new request cancels the previous one.
 * After a successful save the refresh stream emits, and a collector can reload the list through
 * refreshData.
 */
package app.jalrovik.editor2

import ads.common.AdsExtensionKt.safeResume
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.IconApi
import app.api.IconFetcher
import app.icon2.IconModel
import app.icon2.copy
import android.graphics.Bitmap
import app.iconpack.LaunchGuard
import app.iconpack.api.IconPackApi
import app.iconpack2.SuggestionIconPackPagingSource
import app.status.EditorStatus
import app.jalrovik.viewmodel.ThemeItem2
import app.resources.ids.StringIds
import app.services.ServiceLocator
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.util.DownloadIconWorker
import com.quaravex.eventlog.lib.data.EventFactory
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.paging.map
import remote.RemoteClient

/**
 * The pack id is passed as the page argument of every suggestion paging source. Both API clients
 * default to shared instances but can be passed in.
 */
class IconsRemotePreviewViewModel(
    appContext: Context,
    packId: Int,
    private val iconPackApi: IconPackApi = IconPackApi.INSTANCE.getInstance(),
    private val iconPackApiV2: IconApi = ServiceLocator.getConfigStore(),
) : ThemeEditorViewModel(appContext) {

    /**
     * Holds the latest like or favorite job, which launchThemeUpdate cancels before it starts a
     * new one.
     */
    private var updateJob: Job? = null
    /**
     * Read only when the pager builds a new paging source, where it is passed as delayMillis. A
     * change made through setLastRequestTime affects only sources created later, for example after
     * refreshData.
     */
    private var lastRequestTime: Long = 0L
    /**
     * Always the source most recently built by the pager factory. Invalidating it makes the pager
     * call the factory again.
     */
    private var pagingSource: SuggestionIconPackPagingSource? = null
    /**
     * Replay is 0, so an emission with no collector is dropped. With a slow collector one emission
     * waits in the buffer, and tryEmit drops any further ones.
     */
    private val refreshState = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val iconPackState = MutableStateFlow(LaunchGuard.INSTANCE.isCustomLauncher())
    /**
     * Null means no detail is loaded, or it was cleared by loading id -1.
     */
    private val detailState = MutableStateFlow<ThemeItem2.PreviewItem?>(null)
    fun previewItem(): StateFlow<ThemeItem2.PreviewItem?> = detailState
    /**
     * This function returns selectedItem, the plain model, not the preview flow it shares a name
     * with.
     */
    fun detailState(): StateFlow<IconModel?> = selectedItem
    /**
     * Set to true by toggleFavorite and never reset here. didNeedRefreshIconsList reports it.
     */
    var favoriteRequested = false
        private set
    /**
     * Gives the setter a different JVM name so it does not clash with the explicit
     * setLikeRequested function below.
     */
    @set:JvmName("updateLikeRequested")
    var likeRequested = false
        private set

    fun didNeedRefreshIconsList(): Boolean = favoriteRequested

    fun applyStatus(): StateFlow<EditorStatus> = status

    fun setLikeRequested(value: Boolean) {
        likeRequested = value
    }

    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    /** Emits after a save that changed what the suggestion list shows (the pack is now owned). */
    fun refreshRequests(): Flow<Unit> = refreshState

    /** Reloads the suggestion pages through a new paging source. */
    fun refreshData() {
        pagingSource?.invalidate()
    }


    /**
     * Calls made while busy is set are dropped. Id -1 clears both detail flows at once, without a
     * network call. The exception handler clears busy for any failure except cancellation.
     */
    override fun loadIcons(id: Int) {
        if (busy) return


        busy = true
        if (id == -1) {
            selectedItem.value = null
            detailState.value = null
            busy = false
            return
        }
        // detail and change selected item
        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                if (exception !is CancellationException) busy = false
            }
        ) {
            val response = IconFetcher.fetchIcon(iconPackApiV2, appContext, id)
            // Keeps cached local rows in line with the server's credit. Example: the server says
            // 30 and two local rows hold 30 and 20, so only the row with 20 is rewritten, now with
            // 30. A null response looks up server id -1 and would write credit 0.
            val updateCreditCache = ServiceLocator.getWallpaperDao().getIconsByServerId(response?.id ?: -1)
                .filter {
                    response?.credit != it.credit
                }
                .map { it.copy(credit = response?.credit ?: 0) }
            ServiceLocator.getWallpaperDao().insertIcons(updateCreditCache)
            applyIconResponse(response)
            busy = false
        }
    }

    /**
     * The pager's flow is cached in the view model scope, so combining it with the premium flag
     * does not reload pages. Because the premium flag passes through distinctUntilChanged, the
     * list is rebuilt only when that value flips. Each Icon is then copied with the current flag,
     * and other item types pass through unchanged. Collection starts on first subscriber and
     * begins with empty paging data.
     */
    val iconsState: StateFlow<PagingData<ThemeItem2>> =
        combine(
            Pager(PagingConfig(pageSize = 24), pagingSourceFactory = {
                SuggestionIconPackPagingSource(
                    appContext = appContext,
                    page = packId,
                    delayMillis = lastRequestTime,
                ).also { pagingSource = it }
            })
                .flow
                .cachedIn(viewModelScope),
            RemoteClient.getUserDataFlow().map { it.isPremium }.distinctUntilChanged()
        ) { pagingData, isPremium ->
            pagingData
                .map<ThemeItem2.Icon, ThemeItem2> {
                    if (it is ThemeItem2.Icon) it.copy(it.iconModel, it.isSelected, it.credit, it.discount, it.isNew, isPremium)
                    else it
                }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    /**
     * Needs both a zip name and a URL, otherwise the result is empty. The URL-based call is made
     * only when the setting lookup returns no bitmaps.
     */
    override suspend fun fetchIcons(model: IconModel, settingId: Int): List<Bitmap> {
        if (model.iconZipName.isNullOrEmpty()) return emptyList()
        if (model.iconZipUrl.isNullOrEmpty()) return emptyList()
        return iconRepository.setIconPackSetting(model.iconZipName, settingId)
            .ifEmpty { iconRepository.setIconPackValue(model.iconZipName, model.iconZipUrl, settingId) }
    }

    /**
     * A null model does nothing. An exception thrown by the save sets status to FAILED, while
     * cancellation sets it back to IDLE.
     */
    fun saveIcon(isApply: Boolean, setAsDefault: Boolean, model: IconModel?) {
        if (model == null) return
        var iconObserver: Observer<WorkInfo?>? = null
        var iconLiveData: LiveData<WorkInfo?>? = null
        val job = viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                if (exception is CancellationException) {
                    status.value = EditorStatus.IDLE
                } else {
                    status.value = EditorStatus.FAILED
                }
            }
        ) {
            // Joined before the outcome is published, so a save that finishes in 200 ms still
            // waits about 800 ms more. The download-failure return below does not wait for it.
            val saveDelayJob: Job = launch {
                delay(1000)
            }

            val iconModel = model.copy(iconId = 0)
            // Null here means the server did not confirm ownership, either because of a failed
            // response or a thrown error.
            val response = updatePack(iconModel.serverId)
            if (response == null) {
                saveDelayJob.join()
                messageResIdFlow.value = StringIds.actionFailed
                status.value = EditorStatus.FAILED
                return@launch
            }
            RemoteClient.setCredit(response.credit)
            // A blank URL, or a null work id, skips the download wait and goes straight to the
            // local save.
            if (!model.iconZipUrl.isNullOrEmpty()) {
                val workId = DownloadIconWorker.enqueue(appContext, model.iconZipUrl)
                if (workId != null) {
                    // Suspends until the download work reaches SUCCEEDED, FAILED or CANCELLED; other states
                    // such as ENQUEUED or RUNNING are ignored. observeForever has no lifecycle
                    // owner, so the observer is removed by hand, both right after resuming and
                    // again when the job completes.
                    val workState = suspendCoroutine<WorkInfo.State> { cont ->
                        iconObserver = Observer { info ->
                            if (info?.state == WorkInfo.State.SUCCEEDED || info?.state == WorkInfo.State.FAILED || info?.state == WorkInfo.State.CANCELLED) {
                                safeResume(cont, info?.state)
                            }
                        }

                        iconLiveData = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workId)

                        iconLiveData?.observeForever(iconObserver!!)
                    }
                    // Removes the observer as soon as the wait resumes. The completion handler
                    // below covers the case where the job ends while still waiting.
                    iconObserver?.let { iconLiveData?.removeObserver(it) }

                    if (workState != WorkInfo.State.SUCCEEDED) {
                        status.value = EditorStatus.FAILED
                        return@launch
                    }
                }
            }
            // An existing local row keeps its id. Otherwise the id comes from inserting the model.
            // Example: no local row and the insert returns 57, so id is 57 and the pack is applied
            // when isApply is set.
            val localIconData = iconRepository.getModelFromDao(iconModel.serverId)
            var id = localIconData?.iconId
                ?: iconRepository.saveIconModel(iconModel).toInt()
            if (isApply && id > 0) {
                // Only an existing row gets a new updated time here, since a fresh insert has just
                // been written.
                localIconData?.let { iconRepository.saveIconModel(it.copy(updatedTime = System.currentTimeMillis())) }
                iconRepository.saveDefaultIconPack(id, setAsDefault)
                EventFactory.createImpressionEvent().setImpressionName("set_icon_success").track(appContext)
            }
            saveDelayJob.join()
            if (id > 0) {
                messageResIdFlow.value = StringIds.saveSuccess
                status.value = if (isApply) EditorStatus.SUCCESS_SAVE_AND_APPLY else EditorStatus.SUCCESS_SAVE
                refreshState.tryEmit(Unit)
            } else {
                messageResIdFlow.value = StringIds.saveFailed
                status.value = EditorStatus.FAILED
            }

            // If a preview exists and is not yet owned, it is copied with its fifth field, the
            // owned flag, set to true. If there is no preview or it is already owned, it is left
            // as is.
            val currentState = detailState.value
            if (currentState != null && currentState.isOwned) return@launch
            detailState.value = currentState?.let { it.copy(it.iconModel, it.likeCount, it.isLiked, it.isFavorited, true, it.credit, it.isPremium) }
        }

        // Runs on normal completion, failure and cancellation alike, so the observer registered
        // with observeForever cannot outlive the job.
        job.invokeOnCompletion {
            iconObserver?.let { iconLiveData?.removeObserver(it) }
        }
    }

    /**
     * The payment key is built from the pack id as text and the same timestamp that is sent with
     * the request. yield gives cancellation a chance to stop the work before the network call. A
     * successful response returns its data, or the user data held by RemoteClient if that data is
     * null. A failed response or any thrown exception returns null.
     */
    private suspend fun updatePack(packId: Int): UserData? {
        var response: ThemeUpdateResponse? = null
        val currentTime = System.currentTimeMillis()
        val deviceId = RemoteClient.loadDeviceId(appContext)

        val paymentKey =
            RemoteClient.buildPaymentKey(
                appContext,
                packId.toString(),
                currentTime
            )

        yield()
        try {
            response = iconPackApi.updateUserPack(
                paymentKey,
                deviceId,
                currentTime,
                ThemUpdateType.OWN.updateBody(packId, 1, true)
            )
            return if (response?.isSuccess == true) {
                response.data
                    ?: RemoteClient.getUserData()
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("IconsRemotePreviewViewModel", "updatePack: ", e)
        }

        return null
    }

    /**
     * Cancels any previous update first. A quick like followed by a favorite can stop the like
     * request if it is still running.
     */
    private fun launchThemeUpdate(type: ThemUpdateType, id: Int, isApply: Boolean) {
        updateJob?.cancel()
            updateJob = viewModelScope.launch {
                val currentTime = System.currentTimeMillis()
                val deviceId = RemoteClient.loadDeviceId(appContext)

                val paymentKey = RemoteClient.buildPaymentKey(
                    appContext,
                    id.toString(),
                    currentTime
                )
                yield()
                try {
                    val response = iconPackApi.updateUserPack(
                        paymentKey,
                        deviceId,
                        currentTime,
                        type.updateBody(id, 1, isApply) )
                    response?.isSuccess

                } catch (e: Exception) {
                    Log.e("IconsRemotePreviewViewModel", "updatePack: ", e)
                }
            }
    }

    /**
     * Unlike loadIcons, this has no busy guard, does not sync local credits, and runs in the
     * caller's coroutine.
     */
    suspend fun loadIconDetail(id: Int) {
        if (id == -1) {
            selectedItem.value = null
            detailState.value = null
            return
        }

        val response = IconFetcher.fetchIcon(iconPackApiV2, appContext, id)
        applyIconResponse(response)
    }

    /**
     * The response is converted on the IO dispatcher. A null response sets selectedItem to null
     * but still publishes a preview with an empty model, zero counts, false flags and premium set
     * to false.
     */
    private suspend fun applyIconResponse(response: IconResponse?) {
        val iconModel = withContext(Dispatchers.IO) {
            response?.toIconModel()
        }
        selectedItem.value = iconModel
        detailState.value = ThemeItem2.PreviewItem(
            iconModel ?: IconModel(),
            response?.likeNumber ?: 0,
            response?.isLiked ?: false,
            response?.isFavorited ?: false,
            response?.isOwned ?: false,
            response?.credit ?: 0,
            false
        )
    }


    fun toggleFavorite(isFavorite: Boolean) {
        favoriteRequested = true
        // With no detail loaded, the update is sent for id 0.
        launchThemeUpdate(ThemUpdateType.FAVORITE, detailState.value?.id ?: 0, isApply = isFavorite)
    }

    fun toggleLike(isLike: Boolean) {
        launchThemeUpdate(ThemUpdateType.LIKE, detailState.value?.id ?: 0, isApply = isLike)
    }

    companion object

    /**
     * Ignores the requested class and always builds this view model with the default API clients.
     */
    class IconsRemotePreviewViewModelFactory(
        private val appContext: Context,
        private val packId: Int,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconsRemotePreviewViewModel(appContext, packId) as T
        }
    }
}
