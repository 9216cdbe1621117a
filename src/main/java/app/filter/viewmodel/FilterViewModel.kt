/*
 * Loads a list of home items from a repository that each subclass picks, using the current price
 * filter, and publishes the list and a load state as flows. The constructor starts the first load.
 * refresh, refreshWithDelay and setFilter cancel the tracked load job and start a new one.
 * fetchItems is the shared step that sets the state and stores the list.
 */
package app.filter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.item.HomeItem
import app.icons.data.IconRepository
import app.store.StoreState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class FilterViewModel : ViewModel() {

    /**
     * Read again on every fetch, so the repository is not cached here.
     */
    abstract val source : IconRepository

    /**
     * Starts at ALL and changes only through setFilter, which also starts a reload.
     */
    private val filter = MutableStateFlow(IconRepository.PriceFilter.ALL)

    val getFilter = filter.asStateFlow()

    /**
     * Keeps the last fetched list. It is empty until the first load finishes and is not replaced
     * when a load fails or is cancelled.
     */
    protected open val items = MutableStateFlow<List<HomeItem>>(emptyList())
    open val filteredItems: Flow<List<HomeItem>> = items.asStateFlow()

    private val loadState = MutableStateFlow(StoreState.IDLE)
    val loadStateFlow = loadState.asStateFlow()

    private var loadJob: Job? = null

    init {
        // The handler turns an uncaught failure into FAILED. Cancellation is not passed to a
        // CoroutineExceptionHandler, so a cancelled load does not show as failed.
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            loadState.value = StoreState.FAILED
        }) { fetchItems() }
    }

    fun refresh() {
        // Cancelling first keeps an older, slower load from overwriting a newer result.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            loadState.value = StoreState.FAILED
        }) { fetchItems() }
    }

    // Loads the items for the current filter and publishes them.
    private suspend fun fetchItems() {
        loadState.value = StoreState.LOADING
        val result = source.getIcons(getFilter.value) as List<HomeItem>
        // Stops here if this load was cancelled while the repository call ran, so a superseded
        // result is never published.
        currentCoroutineContext().ensureActive()
        items.value = result
        loadState.value = StoreState.IDLE
    }

    fun refreshWithDelay() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            loadState.value = StoreState.FAILED
        }) {
            loadState.value = StoreState.LOADING
            // Each call cancels the previous job, so rapid calls restart the wait. For example,
            // calls at 0 ms and 300 ms lead to a single fetch at about 800 ms.
            delay(500)
            fetchItems()
        }
    }

    fun setFilter(filter: IconRepository.PriceFilter) {
        // An unchanged filter returns early, so the running load is not restarted.
        if (this.filter.value == filter) return
        this.filter.value = filter
        refresh()
    }
}
