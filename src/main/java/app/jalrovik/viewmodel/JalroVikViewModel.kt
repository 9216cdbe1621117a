/*
 * Exposes a paged list of icon items for the UI, together with premium, loading and message state.
 * The pager creates a new IconPagingSource whenever it needs one and unregisters the observer of
 * the source it replaces. Each paging snapshot is re-mapped whenever the reference default icon id
 * or the remote premium flag changes. The mapping runs on the Default dispatcher and is shared
 * eagerly. selectIcons hands ids to the repository, then posts a string id that clearMessage
 * resets.
 */
package app.jalrovik.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.ralvetra.icon_studio.data.IconRepository
import app.iconpack2.IconPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.iconpack.LaunchGuard
import remote.RemoteClient
import app.resources.ids.StringIds

class JalroVikViewModel(
    private val appContext: Context,
    val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : ViewModel() {
    /**
     * The starting value is read synchronously from LaunchGuard, and refreshPremium re-reads it
     * later; this state is separate from the remote premium flag used in iconItems.
     */
    private val _premiumState = MutableStateFlow(LaunchGuard.INSTANCE.isCustomLauncher())
    val premiumState: StateFlow<Boolean> get() = _premiumState
    val selectedCount = MutableStateFlow(0)

    /**
     * Holds the most recent paging source so its observer can be unregistered when a new source
     * replaces it or the model is cleared.
     */
    private var currentJob: IconPagingSource? = null

    /**
     * cachedIn keeps loaded pages in viewModelScope, so combine can re-map them without a reload.
     */
    private val iconPager = Pager(PagingConfig(pageSize = 10)) {
        currentJob?.unregisterObserver()
        IconPagingSource(appContext).also { currentJob = it }
    }.flow.cachedIn(viewModelScope)

    /**
     * distinctUntilChanged stops every page from being re-mapped when user data changes but
     * isPremium does not.
     */
    private val premiumFlow = RemoteClient.userDataFlow
        .map { it.isPremium }
        .distinctUntilChanged()

    val iconItems: StateFlow<PagingData<ThemeItem2>> = combine(
        iconPager,
        iconRepository.referenceDefaultIconIdFlow,
        premiumFlow
    ) { pagingData, refDefaultId, isPremium ->
        pagingData.map {
            // Only Icon items are copied and other kinds pass through unchanged; the second
            // argument is true just when the ids match, e.g. id 7 with refDefaultId 7.
            if (it !is ThemeItem2.Icon) it else it.copy(
                it.iconModel, it.id == refDefaultId,
                it.credit, it.discount, it.isNew, isPremium
            )
        }
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            PagingData.empty()
        )

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState

    private val _messageState = MutableStateFlow<Int?>(null)
    val messageState: StateFlow<Int?> = _messageState

    val pendingState = MutableStateFlow(false)


    override fun onCleared() {
        super.onCleared()
        currentJob?.unregisterObserver()
        currentJob = null
    }

    fun selectIcons(ids: List<Int>) {
        // Calls made while a job is still running are dropped, so repeated taps start only one
        // job.
        if (loadingState.value) return
        _loadingState.value = true

        // invokeOnCompletion clears loading whether the job finishes, fails or is cancelled.
        viewModelScope.launch {
            iconRepository.deleteModels(ids)
            // A single id picks the singular string; any other size, including zero, picks the
            // plural one.
            _messageState.value =
                if (ids.size == 1) StringIds.iconAdded else StringIds.iconsAdded
        }
            .invokeOnCompletion { _loadingState.value = false }
    }

    fun refreshPremium() {
        viewModelScope.launch {
            val isPremium = LaunchGuard.INSTANCE.isCustomLauncher()
            _premiumState.emit(isPremium)
        }
    }

    /**
     * modelClass is ignored, so the factory always builds a JalroVikViewModel with the default
     * repository.
     */
    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            JalroVikViewModel(appContext) as T
    }

    fun clearMessage() {
        _messageState.value = null
    }
}
