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
import app.iconpack.LaunchGuard
import app.iconpack.api.IconPackApi
import app.iconpack2.SuggestionIconPackPagingSource
import app.jalrovik.state.SaveStatus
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

class IconsRemotePreviewViewModel(
    appContext: Context,
    packId: Int,
    private val iconPackApi: IconPackApi = IconPackApi.create(),
    private val iconPackApiV2: IconApi = ServiceLocator.getConfigStore(),
) : ThemeEditorViewModel(appContext) {

    private var updateJob: Job? = null
    var lastRequestTime: Long = 0L
    private val iconPackState = MutableStateFlow(LaunchGuard.isCustomLauncher())
    private val detailState = MutableStateFlow<ThemeItem2.PreviewItem?>(null)
    val detailStateFlow: StateFlow<ThemeItem2.PreviewItem?>
        get() = detailState
    var favoriteRequested = false
        private set
    var likeRequested = false


    override fun loadIcons(id: Int) {
        // Ignored while a load or save is in progress.
        if (isBusy) return


        setBusy(true)
        if (id == -1) {
            mutableSelectedItem.value = null
            detailState.value = null
            return
        }
        // detail and change selected item
        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                if (exception !is CancellationException) setBusy(false)
            }
        ) {
            val response = IconFetcher.fetchIcon(iconPackApiV2, appContext, id)
            // Syncs cached icons with the server credit: rows for this server id whose credit
            // differs are rewritten. For example, with response credit 5 and cached credits 3 and
            // 5, only the row with 3 is rewritten to 5. A null response looks up id -1 and uses
            // credit 0.
            val updateCreditCache = ServiceLocator.getIconCacheDao().getIconsByServerId(response?.id ?: -1)
                .filter {
                    response?.credit != it.credit
                }
                .map { it.copy(credit = response?.credit ?: 0) }
            ServiceLocator.getIconCacheDao().insertIcons(updateCreditCache)
            applyIconResponse(response)
        }
    }

    /**
     * Pages are cached before being combined, so a premium change re-maps the cached pages instead
     * of reloading them. distinctUntilChanged stops repeated user data with the same flag from
     * re-mapping.
     */
    val iconsState: StateFlow<PagingData<ThemeItem2>> =
        combine(
            Pager(PagingConfig(pageSize = 24), pagingSourceFactory = {
                SuggestionIconPackPagingSource(
                    context = appContext,
                    iconPackId = packId,
                    reloadTime = lastRequestTime,
                )
            })
                .flow
                .cachedIn(viewModelScope),
            RemoteClient.instance.getUserDataFlow().map { it.isPremium }.distinctUntilChanged()
        ) { pagingData, isPremium ->
            pagingData
                .map {
                    // Only Icon items carry the premium flag; other items pass through unchanged.
                    if (it is ThemeItem2.Icon) it.copy(isPremium = isPremium)
                    else it
                }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    /**
     * Both the zip name and the URL are required. setIconPackValue with the URL is used only when
     * setIconPackSetting returns no icons.
     */
    override suspend fun fetchIcons(model: IconModel, settingId: Int): List<IconModel> {
        if (model.iconZipName.isNullOrEmpty()) return emptyList()
        if (model.iconZipUrl.isNullOrEmpty()) return emptyList()
        return iconRepository.setIconPackSetting(model.iconZipName, settingId)
            .ifEmpty { iconRepository.setIconPackValue(model.iconZipName, model.iconZipUrl, settingId) }
    }

    override fun saveIcon(isApply: Boolean, setAsDefault: Boolean, model: IconModel?) {
        if (model == null) return
        var iconObserver: Observer<WorkInfo>? = null
        var iconLiveData: LiveData<WorkInfo>? = null
        val job = viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                if (exception is CancellationException) {
                    mutableStatus.value = SaveStatus.IDLE
                } else {
                    mutableStatus.value = SaveStatus.FAILED
                }
            }
        ) {
            // Child timer of 1000 ms. It is joined before the update failure and before the final
            // result, so those messages appear no sooner than about one second after the save
            // starts.
            val saveDelayJob: Job = launch {
                delay(1000)
            }

            // Copy with iconId 0 is what gets inserted when no local row exists for this serverId.
            val iconModel = model.copy(iconId = 0)
            val response = updatePack(iconModel.serverId)
            if (response == null) {
                saveDelayJob.join()
                mutableMessageResId.value = StringIds.updatePackFailedMessage
                mutableStatus.value = SaveStatus.FAILED
                return@launch
            }
            RemoteClient.instance.setCredit(response.credit)
            if (!model.iconZipUrl.isNullOrEmpty()) {
                val workId = DownloadIconWorker.enqueue(appContext, model.iconZipUrl)
                if (workId != null) {
                    // Suspends until the download work reaches SUCCEEDED or FAILED; other states
                    // such as ENQUEUED or RUNNING are ignored. observeForever has no lifecycle
                    // owner, so the observer is removed by hand, both right after resuming and
                    // again when the job completes.
                    val workState = suspendCoroutine<WorkInfo.State> { cont ->
                        iconObserver = Observer { info ->
                            if (info.state == WorkInfo.State.SUCCEEDED || info.state == WorkInfo.State.FAILED) {
                                safeResume(cont, info.state)
                            }
                        }

                        iconLiveData = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workId)

                        iconLiveData?.observeForever(iconObserver!!)
                    }
                    iconObserver?.let { iconLiveData?.removeObserver(it) }

                    if (workState != WorkInfo.State.SUCCEEDED) {
                        mutableStatus.value = SaveStatus.FAILED
                        return@launch
                    }
                }
            }
            val localIconData = iconRepository.getModelFromDao(iconModel.serverId)
            // Reuses the id of an existing row for the same serverId, otherwise inserts and takes
            // the returned id; an id of 0 or less is reported as a failed save below.
            var id = localIconData?.iconId
                ?: iconRepository.saveIconModel(iconModel).toInt()
            if (isApply && id > 0) {
                // Only an existing row gets its updatedTime refreshed; a row inserted just above
                // keeps its own values.
                localIconData?.let { iconRepository.saveIconModel(it.copy(updatedTime = System.currentTimeMillis())) }
                iconRepository.saveDefaultIconPack(id, setAsDefault)
                EventFactory.createImpressionEvent().setEventName("set_icon_success").track(appContext)
            }
            saveDelayJob.join()
            if (id > 0) {
                mutableMessageResId.value = StringIds.saveIconSuccessMessage
                mutableStatus.value = if (isApply) SaveStatus.SUCCESS_SAVE_AND_APPLY else SaveStatus.SUCCESS_SAVE
            } else {
                mutableMessageResId.value = StringIds.saveIconFailedMessage
                mutableStatus.value = SaveStatus.FAILED
            }

            val currentState = detailState.value
            // No write when the item is already owned; with no detail loaded the copy stays null.
            if (currentState != null && currentState.owned) return@launch
            detailState.value = detailState.value?.copy(owned = true)
        }

        // Second removal point, covering exits that skip the removal right after the wait.
        job.invokeOnCompletion {
            iconObserver?.let { iconLiveData?.removeObserver(it) }
        }
    }

    /**
     * Returns user data only on a successful response, using the current user data when the body
     * has none. Returns null on failure or on an exception.
     */
    private suspend fun updatePack(packId: Int): UserData? {
        var response: ThemeUpdateResponse? = null
        val currentTime = System.currentTimeMillis()
        val deviceId = RemoteClient.instance.loadDeviceId(appContext)

        // The key is built from the pack id and the same timestamp that is sent with the request.
        val paymentKey =
            RemoteClient.instance.buildPaymentKey(
                appContext,
                packId.toString(),
                currentTime
            )

        // Lets a cancellation take effect before the network call.
        yield()
        try {
            response = iconPackApi.updateUserPack(
                key = paymentKey,
                deviceId = deviceId,
                timestamp = currentTime,
                body = ThemUpdateType.OWN.updateBody(packId, 1, true)
            )
            return if (response?.isSuccess() == true) {
                response.data
                    ?: RemoteClient.instance.getUserData()
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("IconsRemotePreviewViewModel", "updatePack: ", e)
        }

        return null
    }

    private fun launchThemeUpdate(type: ThemUpdateType, id: Int, isApply: Boolean) {
        // Only the latest like or favorite request keeps running; a newer toggle cancels the
        // earlier one.
        updateJob?.cancel()
            updateJob = viewModelScope.launch {
                val currentTime = System.currentTimeMillis()
                val deviceId = RemoteClient.instance.loadDeviceId(appContext)

                val paymentKey = RemoteClient.instance.buildPaymentKey(
                    appContext,
                    id.toString(),
                    currentTime
                )
                yield()
                try {
                    val response = iconPackApi.updateUserPack(
                        key = paymentKey,
                        deviceId = deviceId,
                        timestamp = currentTime,
                        body = type.updateBody(id, 1, isApply) )
                    response?.isSuccess()

                } catch (e: Exception) {
                    Log.e("IconsRemotePreviewViewModel", "updatePack: ", e)
                }
            }
    }

    suspend fun loadIconDetail(id: Int) {
        if (id == -1) {
            mutableSelectedItem.value = null
            detailState.value = null
            return
        }

        val response = IconFetcher.fetchIcon(iconPackApiV2, appContext, id)
        applyIconResponse(response)
    }

    /**
     * Conversion runs on IO and state is set on the caller's dispatcher. A null response gives an
     * empty IconModel with zero counts and false flags.
     */
    private suspend fun applyIconResponse(response: IconResponse?) {
        val iconModel = withContext(Dispatchers.IO) {
            response?.toIconModel()
        }
        mutableSelectedItem.value = iconModel
        detailState.value = ThemeItem2.PreviewItem(
            icon = iconModel ?: IconModel(),
            likeCount = response?.likeNumber ?: 0,
            likeStatus = response?.isLiked ?: false,
            favoriteStatus = response?.isFavorited ?: false,
            owned = response?.isOwned ?: false,
            credit = response?.credit ?: 0,
            isLoading = false
        )
    }


    fun toggleFavorite(isFavorite: Boolean) {
        favoriteRequested = true
        // Uses id 0 when no detail is loaded.
        launchThemeUpdate(ThemUpdateType.FAVORITE, detailStateFlow.value?.id ?: 0, isApply = isFavorite)
    }

    fun toggleLike(isLike: Boolean) {
        launchThemeUpdate(ThemUpdateType.LIKE, detailStateFlow.value?.id ?: 0, isApply = isLike)
    }

    companion object

    class IconsRemotePreviewViewModelFactory(
        private val appContext: Context,
        private val packId: Int,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is not checked; this factory always builds this view model.
            return IconsRemotePreviewViewModel(appContext, packId) as T
        }
    }
}
