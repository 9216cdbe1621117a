/*
 * Builds one feed list for a home-style screen from an icon repository and publishes it as a
 * StateFlow. Five private flows each hold one section, and combine merges them into a single list
 * with two titled header rows, an optional collections row, category rows and native ad slots
 * placed between them. A load runs from init each time the premium flag changes, and again on
 * refresh. loadData fills the top, latest and featured sections first, sets the state to IDLE,
 * then adds category rows one at a time so the list grows as pages arrive.
 */
package app.filter.viewmodel

import ads.AdManagerProvider
import ads.AppConfig
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.item.HomeItem.CategoryItem
import app.home.item.HomeItem.CategoryWithItem
import app.home.item.HomeItem.CollectionsItem
import app.home.item.HomeItem
import app.home.item.HomeItem.NativeAds
import app.home.item.HomeItem.PremiumItem
import app.home.item.HomeItem.TopFeaturedItemList
import app.home.item.HomeItem.WallpaperItem
import app.icons.data.IconRepository
import app.resources.ids.StringIds
import com.norravo.ralvetra.phase2.response.CategoryResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import remote.RemoteClient
import app.store.StoreState
/**
 * viewModelClass is only compared with WallpaperItem's class, to decide whether the categories
 * themselves fill the collections row.
 */
abstract class BaseFeaturedViewModel(
    private val appContext: Context,
    private val viewModelClass: Class<*>
) : ViewModel() {

    abstract val repository: IconRepository

    abstract val pageKey: String

    abstract val placementKey: String

    private val _flashItem = MutableStateFlow<List<HomeItem>>(emptyList())
    private val _latest = MutableStateFlow<List<HomeItem>>(emptyList())
    private val _featured = MutableStateFlow<List<HomeItem>>(emptyList())
    private val _categoryWithItem = MutableStateFlow<List<HomeItem>>(emptyList())
    private val _currentWeather = MutableStateFlow<List<HomeItem>>(emptyList())

    /**
     * combine emits again whenever any of the five flows changes, and stateIn with Eagerly starts
     * collecting at construction with an empty list.
     */
    private val _content = combine(
        _flashItem,
        _latest,
        _featured,
        _categoryWithItem,
        _currentWeather,
    ) { flashItems, latest, featured, categoryWithItem, currentWeather ->

        val list = mutableListOf<HomeItem>().apply {
            // The top featured row is always added first, even when flashItems is empty, so the
            // merged list is never empty.
            add(TopFeaturedItemList(flashItems))
            if (latest.isNotEmpty()) {
                val latestTitle = appContext.getString(StringIds.latestTitle)
                add(
                    CategoryWithItem(
                        CategoryItem(
                            CategoryResponse(
                                -1,
                                latestTitle,
                                null,
                                0,
                                false
                            )
                        ), latest
                    )
                )
            }
            if (featured.isNotEmpty()) {
                val featuredTitle = appContext.getString(StringIds.featuredTitle)
                add(
                    CategoryWithItem(
                        CategoryItem(
                            CategoryResponse(
                                -2,
                                featuredTitle,
                                null,
                                0,
                                false
                            )
                        ), featured
                    )
                )
            }
            if (currentWeather.isNotEmpty()) {
                add(CollectionsItem(currentWeather))
            }
            addAll(categoryWithItem)

            //add ad
            val adManager = AdManagerProvider.getInstance().getCachedNativeManager(pageKey)
            val isAdEnable = AppConfig.getInstance().getBoolean(placementKey) || AppConfig.getInstance().isUseLocalConfig
            val contentSize = size
            // One ad slot per two content rows. For example, contentSize 5 gives adsCount 2, and
            // contentSize 1, which is just the top row, gives 0, so no ads are added.
            val adsCount = contentSize / 2
            // Ads are inserted only when the placement is enabled or local config is used, the
            // subscription does not remove ads, the cached manager reports not ready, and at least
            // one slot exists.
            if (isAdEnable && !RemoteClient.userData.subscType.removeAds && !adManager.isReady() && adsCount > 0) {
                adManager.notifyAllOrientations {  }
                for (i in 1..adsCount) {
                    // offset by the ads already inserted
                    val insertPosition = (i * 2) + (this.size - contentSize)
                    add(insertPosition, NativeAds(i, pageKey))
                }
            }
        }

        list
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _loadState = MutableStateFlow(StoreState.IDLE)
    val loadStateFlow = _loadState.asStateFlow()
    val content: StateFlow<List<HomeItem>> get() = _content

    override fun onCleared() {
        super.onCleared()
        // Closes the same cached native manager, keyed by pageKey, that the combine block reads.
        AdManagerProvider.getInstance().getCachedNativeManager(pageKey).close()
    }

    init {
        // The handler sets FAILED only when an exception escapes loadData. Errors in the category
        // phase are caught there and never reach it.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _loadState.value = StoreState.FAILED
        }) {
            RemoteClient.userDataFlow
                .map { it.isPremium }
                .distinctUntilChanged()
                .collectLatest { isPremium ->
                    loadData(isPremium)
                }
        }
    }

    fun refresh() {
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _loadState.value = StoreState.FAILED
        }) {
            _loadState.value = StoreState.LOADING
            // After the 500 ms pause, the current premium value is read once. This load writes the
            // same flows as the init collector.
            delay(500)
            val refreshPremium = RemoteClient.userData.isPremium
            loadData(refreshPremium)
        }
    }

    private suspend fun loadData(isPremium: Boolean) {
        _loadState.value = StoreState.LOADING

        _flashItem.value = fetchLatest()
        _latest.value = fetchAllSections().applyPremium(isPremium)
        _featured.value = fetchFeaturedSection().applyPremium(isPremium)
        // IDLE is set before the categories load, so a failure in the category phase leaves the
        // state at IDLE.
        _loadState.value = StoreState.IDLE

        try {
            val categories = fetchCategories()
            if (viewModelClass == WallpaperItem::class.java) {
                _currentWeather.value = categories
            }
            // Rows build up in a local list, and a copy is published after each category whose
            // page is not empty, so the UI shows rows as they arrive. Categories with empty pages
            // are skipped.
            val currentWeather = mutableListOf<HomeItem>()
            categories.forEach { item ->
                val items = fetchCategoryPage(item.id).applyPremium(isPremium)
                if (items.isNotEmpty()) {
                    currentWeather += CategoryWithItem(item, items)
                    _categoryWithItem.value = currentWeather.toList()
                }
            }

        } catch (e: Exception) {
            Log.e("BaseFeaturedViewModel", "loadData: ", e)
        }
    }

    private suspend fun fetchLatest() = repository.getTopFeatured() as List<HomeItem>

    private suspend fun fetchAllSections() = repository.getAll(1, 12) as List<HomeItem>

    /**
     * Differs from fetchAllSections only by paid = true. fetchCategoryPage differs only by passing
     * categoryId.
     */
    private suspend fun fetchFeaturedSection() = repository.getAll(1, 12, paid = true) as List<HomeItem>

    private suspend fun fetchCategories() = repository.getCategories().toMutableList() as MutableList<CategoryItem>

    private suspend fun fetchCategoryPage(categoryId: Int) =
        repository.getAll(1, 12, categoryId = categoryId) as List<HomeItem>

    /**
     * Only PremiumItem entries are rebuilt through withPremium. All other items pass through
     * unchanged.
     */
    private fun List<HomeItem>.applyPremium(isPremium: Boolean): List<HomeItem> {
        return map {
            when (it) {
                is PremiumItem -> it.withPremium(isPremium)
                else -> it
            }
        }
    }


    companion object
}
