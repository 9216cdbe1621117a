/*
 * Holds the user's ordered clock list and a searchable city list as StateFlows for the UI. The
 * clock list is seeded in init, edited optimistically by removeClock and applyFilter, and rebuilt
 * from the repository by buildListItems when a repository result disagrees. Cities load once into
 * selected via fetchClocks, then combine with the query and the current clocks into results.
 */
package app.worldclock2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.worldclock.ListItem
import app.worldclock.WorldClock
import app.worldclock3.ClockItem2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import worldclock.WorldClockRepository

/**
 * View model for the world clock list and the searchable list of cities.
 */
class WorldClockViewModel(
    private val repository: WorldClockRepository
) : ViewModel() {

    /**
     * All cities from the repository, filled only by fetchClocks; until then results stays empty.
     */
    private val selected       = MutableStateFlow<List<WorldClock>>(emptyList())
    private val query          = MutableStateFlow("")
    /**
     * Always starts with the header, followed by DataItems or by a single LoadingItem or EmptyItem
     * placeholder.
     */
    private val _clocks        = MutableStateFlow<List<ListItem>>(emptyList())
    private val _loading        = MutableStateFlow(false)

    val clocks: StateFlow<List<ListItem>> get() = _clocks

    /**
     * Read inside results only when a flow emits, so changing it alone does not re-emit.
     */
    var searchActive: Boolean = false

    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            _clocks.value = listOf(ListItem.HeaderItem.HEADER, ListItem.LoadingItem.LOADING)
            // When no order is stored, defaults are added and the order read again; if adding
            // fails the EmptyItem placeholder is shown.
            val orderIdx = repository.getOrderIndexMap()
                .ifEmpty {
                    if (repository.addDefaultWorldClocks()) repository.getOrderIndexMap()
                    else emptyList()
                }
            val items = orderIdx.map { ListItem.DataItem(it) }
            _clocks.value = listOf(ListItem.HeaderItem.HEADER) + items.ifEmpty {
                listOf(ListItem.EmptyItem.EMPTY)
            }
        }
    }

    // Cities matching the query; with an empty query while searching, clocks already in the list are left out.
    val results: StateFlow<List<ClockItem2>> = combine(selected, query, _clocks) { all, q, items ->
        val addedIds = items.filterIsInstance<ListItem.DataItem>()
            .map { it.data.timezoneId }.toSet()
        if (q.isEmpty()) {
            groupByLetter(if (searchActive) all.filter { it.timezoneId !in addedIds } else all)
        } else {
            val needle = q.lowercase()
            // Case-insensitive substring match on country or name, with no letter headers and no
            // exclusion of clocks already added.
            all.filter { it.country.lowercase().contains(needle) || it.name.lowercase().contains(needle) }
                .map { ClockItem2.MyWorldClock(it) }
        }
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(500), emptyList())

    val loading: StateFlow<Boolean> get() = _loading

    fun setQuery(text: String) { query.value = text }

    /**
     * Adds [worldClock] to the repository order and re-emits the clocks list.
     */
    fun addClock(worldClock: WorldClock) {
        viewModelScope.launch {
            if (repository.addWorldClock(worldClock)) {
                _clocks.value = buildListItems()
            }
        }
    }

    /**
     * Removes [worldClock] from the repository order, updating the list immediately.
     */
    fun removeClock(worldClock: WorldClock) {
        viewModelScope.launch {
            _clocks.value = _clocks.value.filter {
                !(it is ListItem.DataItem && it.data.timezoneId == worldClock.timezoneId)
            }
            // Only the header left means the last clock was removed, so the EmptyItem placeholder
            // replaces it.
            if (_clocks.value.size == 1 && _clocks.value.last() == ListItem.HeaderItem.HEADER) {
                _clocks.value = listOf(ListItem.HeaderItem.HEADER, ListItem.EmptyItem.EMPTY)
            }
            // On failure the list is rebuilt from the repository, restoring the removed row.
            if (!repository.removeWorldClock(worldClock)) {
                _clocks.value = buildListItems()
            }
        }
    }

    fun fetchClocks(): Job? {
        // Loads at most once: skipped while a load runs or once cities are present, returning
        // null.
        if (selected.value.isEmpty() && !_loading.value) {
            _loading.value = true
            val job = viewModelScope.launch { selected.value = repository.loadAllCities() }
            // Runs on success, failure or cancellation, so loading is always reset.
            job.invokeOnCompletion { _loading.value = false }
            return job
        }
        return null
    }

    /**
     * Applies [list] to the view state and persists its order.
     * If its clocks no longer match the previous ones, the list is rebuilt from the repository instead.
     */
    fun applyFilter(list: List<ListItem>) {
        // A newer list supersedes the pending comparison and save of the previous one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val oldList = _clocks.value
            _clocks.value = list
            withContext(Dispatchers.Default) {
                val oldItemIds = oldList.mapNotNull {
                    // Each yield lets a cancel from a later applyFilter stop the work between
                    // items.
                    yield()
                    (it as? ListItem.DataItem)?.data?.timezoneId
                }.toSet()
                val newItemIds = list.count {
                    yield()
                    it is ListItem.DataItem && it.data.timezoneId in oldItemIds
                }
                yield()
                // E.g. old {A,B,C} with new order C,A,B counts 3 and is saved; new A,C counts 2
                // and triggers a rebuild.
                if (newItemIds != oldItemIds.size) {
                    _clocks.value = buildListItems()
                } else {
                    val orderIds = list.mapNotNull {
                        yield()
                        (it as? ListItem.DataItem)?.data?.timezoneId
                    }
                    // Only DataItem ids are persisted, in list order; the header and placeholders
                    // are dropped.
                    repository.saveWorldClockOrder(orderIds)
                }
            }
        }
    }

    private suspend fun buildListItems(): List<ListItem> {
        val header = listOf(ListItem.HeaderItem.HEADER)
        val orderIdx = repository.getOrderIndexMap()
        return header + orderIdx.map { ListItem.DataItem(it) }.ifEmpty { listOf(ListItem.EmptyItem.EMPTY) }
    }

    private fun groupByLetter(list: List<WorldClock>): List<ClockItem2> {
        val listWithHeaders = ArrayList<ClockItem2>()
        val headers = ArrayList<String>()
        // Sorting keeps names sharing a first character together, so each header precedes its
        // whole group.
        for (clock in list.sortedWith(ClockNameComparator())) {
            // E.g. Berlin, Boston, Cairo gives header B, Berlin, Boston, header C, Cairo before
            // the first row is removed.
            val first = clock.name.substring(0, 1)
            when {
                listWithHeaders.isEmpty() -> {
                    headers.add(first)
                    listWithHeaders.add(ClockItem2.HeaderWorldClock(first))
                }
                !headers.contains(first) -> {
                    headers.add(first)
                    listWithHeaders.add(ClockItem2.HeaderWorldClock(first))
                }
            }
            listWithHeaders.add(ClockItem2.MyWorldClock(clock))
        }
        // The first letter gets no header row
        if (list.isNotEmpty()) listWithHeaders.removeAt(0)
        return listWithHeaders
    }

    /**
     * Ignores modelClass and always builds a WorldClockViewModel on the repository for context.
     */
    class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            WorldClockViewModel(
                WorldClockRepository.get(context)
            ) as T
    }
}
