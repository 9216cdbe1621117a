/*
 * Builds one source's search screen. A Pager over ThemeRepositoryPager pages results, and each
 * item is wrapped in TopItem and marked with the user's premium status. getSearchResults combines
 * those pages with recent searches kept in preferences and two category lists loaded at init. When
 * no query is set it puts header rows in front of the results and publishes their count.
 * addRecentSearch and removeRecentSearch rewrite the stored list, and the preference listener in
 * recentSearchFlow then re-emits it.
 */
package app.search2

import ads.AdManagerProvider
import ads.AppConfig
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.home.item.HomeItem
import app.home.item.HomeItem.CategoriesSearch
import app.home.item.HomeItem.CategoriesSearchItem
import app.home.item.HomeItem.CategoryItem
import app.home.item.HomeItem.NativeAds
import app.home.item.HomeItem.PremiumItem
import app.home.item.HomeItem.RecentSearch
import app.home.item.HomeItem.RecentSearchItem
import app.home.item.HomeItem.TitleItem
import app.home.item.HomeItem.TopItem
import app.iconpack.getIconPackPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.themes.data.ThemeRepositoryPager
import remote.RemoteClient
import app.icons.data.IconRepository
import app.resources.ids.StringIds
import app.ads.NativeSettingsIds

class SearchViewModel(
    private val context: Context,
    private val repository: IconRepository,
    private val sourceId: Int,
    private val pageSizeOverride: Int? = null,
    private val pageSizeLimit: Int? = null,
) : ViewModel() {

    /**
     * Passed as delayMillis to each new ThemeRepositoryPager, so a change only applies to sources
     * created afterwards.
     */
    var timestamp = 0L
    /**
     * Filled once in init from repository.getCategories(), and left empty if that load throws.
     */
    private val recentSearches = MutableStateFlow<List<CategoryItem>>(emptyList())
    private val suggestions = MutableStateFlow<List<CategoryItem>>(emptyList())

    /**
     * Holds text.isBlank() from onTextChanged, so true means the input is blank; it starts true.
     */
    private val hasTextState = MutableStateFlow(true)
    val hasTextFlow: StateFlow<Boolean> = hasTextState

    // Recent searches are kept in one preference string joined by "|---|".
    private val recentSearchFlow: Flow<RecentSearch> = callbackFlow {
        // all() re-reads and splits the string on every call, so a missing or empty value yields
        // an empty list.
        val prefs = context.getIconPackPrefs()
        fun all() = prefs
            .getString("recent_search_$sourceId", "").orEmpty()
            .split("|---|").filter { it.isNotEmpty() }
            .map(::RecentSearchItem)

        // Emits the stored list at once, so collectors get it before any preference change
        // happens.
        trySend(RecentSearch(all()))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "recent_search_$sourceId") {
                trySend(RecentSearch(all()))
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The listener stays registered only while the flow is collected.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * The factory reads queryState only when a source is created, which happens on collection, so
     * queryState is set up by then even though it is declared below. An empty query "" gives
     * query=null and limit=30, while "cat" gives query="cat" and limit=null.
     */
    private val resultsFlow: Flow<PagingData<HomeItem>> = Pager(
        PagingConfig(pageSize = 24),
    ) {
        ThemeRepositoryPager(
            repository = repository,
            rangeStart = pageSizeOverride,
            rangeEnd = pageSizeLimit,
            query = queryState.value?.takeIf { it.isNotEmpty() },
            delayMillis = timestamp,
            limit = if (queryState.value.isNullOrEmpty()) 30 else null
        )
    }.flow
        .cachedIn(viewModelScope)
        .combine(RemoteClient.instance.userDataFlow.map {
            // distinctUntilChanged re-maps the pages only when the premium flag actually flips.
            it.isPremium
        }.distinctUntilChanged()) { flow, isPremium ->
            flow.map<Any, HomeItem> { item ->
                when (item) {
                    is PremiumItem -> TopItem(
                        sourceId,
                        item.withPremium(isPremium),
                    )
                    else -> TopItem(sourceId, item as HomeItem)
                }
            }
        }.cachedIn(viewModelScope)

    /**
     * Null and "" are treated alike: no query filter and the header rows are shown.
     */
    private val queryState = MutableStateFlow<String?>(null)
    val queryFlow = queryState.asStateFlow()

    init {
        // A failed category load falls back to an empty list instead of failing viewModelScope.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                recentSearches.value = emptyList()
            },
        ) {
            recentSearches.value = repository.getCategories() as List<CategoryItem>
        }
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                suggestions.value = emptyList()
            },
        ) {
            suggestions.value = repository.getEmptyList() as List<CategoryItem>
        }
    }

    /**
     * Recomputed whenever any of the four flows emits. insertHeaderItem puts each header in front,
     * so the final top-to-bottom order is recent searches, categories, ad slot, title.
     */
    fun getSearchResults() = combine(
        resultsFlow,
        recentSearchFlow,
        recentSearches,
        suggestions,
    ) { pagingData, recentSearch, categories, suggestions ->
        var result = pagingData
        // Number of header items put in front of the results.
        var index = 0
        // Headers appear only without a query, and otherwise index stays 0.
        if (queryState.value.isNullOrEmpty()) {
            // The first argument tags the origin: 0 for items from getCategories and 1 for
            // getEmptyList suggestions.
            val categoriesSearch = CategoriesSearch(
                categories.map {
                    CategoriesSearchItem(0, it)
                } + suggestions.map {
                    CategoriesSearchItem(1, it)
                },
            )

            result = result.insertHeaderItem(
                item = TitleItem(
                    context.getString(StringIds.searchHeaderTitle),
                ),
            )
            index++

            val adManager = AdManagerProvider.getInstance().getCachedNativeManager(
                "search_theme_app_cache_key",
            )

            // The ad slot is added only if it is enabled by either setting, the subscription does
            // not remove ads, adManager reports not ready, and there is at least one recent search
            // or category to show alongside it.
            if ((AppConfig.getInstance().getBoolean("enable_search_theme_app_native") ||
                        NativeSettingsIds.isEnabled())
                && !RemoteClient.instance.userData.subscType.removeAds
                && !adManager.isReady()
                && (recentSearch.recentSearch.isNotEmpty() || categoriesSearch.categories.isNotEmpty())
            ) {
                adManager.notifyAllOrientations {}


                result = result.insertHeaderItem(
                    item = NativeAds(-8, "search_theme_app_cache_key"),
                )
                index++

            }

            if (categoriesSearch.categories
                    .isNotEmpty()
            ) result = result.insertHeaderItem(item = categoriesSearch).also {
                index++
            }
            if (recentSearch
                    .recentSearch
                    .isNotEmpty()
            ) result = result.insertHeaderItem(item = recentSearch).also {
                index++
            }
        }
        // Example: title, categories and recent searches with no ad gives 3.
        resultCountState.value = index
        result
    }

    /**
     * Clears the input flag even when the query is unchanged and the method returns early.
     */
    fun addRecentSearch(query: String) {
        hasInputState.value = false
        if (query == queryState.value) return
        queryState.value = query
        // An empty query still becomes the current query but is never stored.
        if (query.isNotEmpty()) {
            val prefs = context.getIconPackPrefs()
            // Moves the query to the front without duplicating it: stored "a|---|b" with query "b"
            // becomes "b|---|a".
            val searches = prefs
                .getString("recent_search_$sourceId", "")
                .orEmpty()
                .split("|---|").filter { it.isNotEmpty() }
                .let { listOf(query).plus(it.minus(query)) }
            prefs
                .edit()
                .putString("recent_search_$sourceId", searches.joinToString("|---|"))
                .apply()
        }
    }

    /**
     * Removes the first matching entry; if the query is not stored, the same list is written back
     * unchanged.
     */
    fun removeRecentSearch(query: String) {
        val prefs = context.getIconPackPrefs()
        val searches = prefs
            .getString("recent_search_$sourceId", "")
            .orEmpty()
            .split("|---|").filter { it.isNotEmpty() }
        prefs
            .edit()
            .putString("recent_search_$sourceId", searches.minus(query).joinToString("|---|"))
            .apply()
    }

    /**
     * Publicly writable, but set only inside getSearchResults in this class.
     */
    val resultCountState = MutableStateFlow(0)

    private val hasInputState = MutableStateFlow(false)
    val hasInputFlow = hasInputState.asStateFlow()

    /**
     * Whitespace-only text such as "  " sets both flags true, since it is non-empty yet blank.
     */
    fun onTextChanged(text: String) {
        hasInputState.value = text.isNotEmpty()
        hasTextState.value = text.isBlank()
    }
}
