/*
 * Holds the gallery's media list and the UI flags around it, and turns that list into
 * ready-to-draw row lists for the year, month, day, photo and album screens. refresh loads items
 * from the repository and loadAlbumsFromDevice fills albums. Every row flow is derived from items
 * with map and combine, so a change to items, filter, permission, favorites or albums recomputes
 * the affected rows, most of them on Dispatchers.Default. The year, month, day and photo row flows
 * each raise their matching loading flag while grouping and clear it once the list is finished.
 * Screens change state only through the setters and mutators, and Factory supplies the repository.
 */
package app.gallery.viewmodel

import ads.AppConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.gallery.R
import app.media.loadTrashItems
import app.model.AlbumModel
import app.model.GalleryGrouper
import app.model.GalleryModel
import app.model.MediaType
import app.prefs.toDayNumber
import gallery.GalleryRepository
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built through Factory with a single repository; the init block starts loading as soon as it is
 * constructed.
 */
class GalleryViewModel(
    private val repository: GalleryRepository
) : ViewModel() {

    // Public state flows are read-only views of the private mutable ones.
    private val _items = MutableStateFlow<List<GalleryModel>>(emptyList())
    val items: StateFlow<List<GalleryModel>> get() = _items
    private val _albums = MutableStateFlow<List<File>>(emptyList())
    val albums: StateFlow<List<File>> get() = _albums
    private val _filter = MutableStateFlow<ListRow>(ListRow.Loading.INSTANCE)
    val filter: StateFlow<ListRow> get() = _filter
    private val _selecting = MutableStateFlow(false)
    val selecting: StateFlow<Boolean> get() = _selecting
    /**
     * Carries scroll-to indexes from emitScrollTo; with no replay and no buffer, an index emitted
     * while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Int>()
    val events: SharedFlow<Int> get() = _events
    private val _empty = MutableStateFlow(false)
    val empty: StateFlow<Boolean> get() = _empty
    private val _permission = MutableStateFlow(false)
    val permission: StateFlow<Boolean> get() = _permission
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = _loading

    // Config flags, read once when the view model is created.
    private val enableYear = AppConfig.getInstance().getBoolean("enable_gallery_native_year")
    private val enableMonth = AppConfig.getInstance().getBoolean("enable_gallery_native_month")
    private val enableDay = AppConfig.getInstance().getBoolean("enable_gallery_native_day")
    private val enableAllPhotos = AppConfig.getInstance().getBoolean("enable_gallery_native_all_photos")

    // Set while the matching rows are being built.
    val photosLoading = MutableStateFlow(false)
    val yearsLoading = MutableStateFlow(false)
    val monthsLoading = MutableStateFlow(false)
    val daysLoading = MutableStateFlow(false)

    /**
     * Read once from resources at creation; photoRows combines it only so that a change re-runs
     * the layout, and its value is not used there.
     */
    val tablet = MutableStateFlow(repository.context.resources.getBoolean(R.bool.is_tablet))

    private val _columns = MutableStateFlow(0)
    val columns: StateFlow<Int> get() = _columns
    private val _spacing = MutableStateFlow(3)
    val spacing: StateFlow<Int> get() = _spacing

    var selectedIndex: Int = -1

    // ── Flow-derived state ──────────────────────────────────────

    private val yearGroups = items.map { list ->
        yearsLoading.value = true
        // Groups items by calendar year in the default time zone, and each year becomes one Year
        // tile using the uri of its earliest item; groupBy keeps years in the order they are first
        // seen in items.
        list.groupBy {
            Calendar.getInstance().apply { timeInMillis = it.createdTime }.get(Calendar.YEAR)
        }.map { (year, albumItems) -> GalleryItem.Year(albumItems.minBy { it.createdTime }.uri, year) }
    }

    /**
     * Groups items by month, then by week within each month.
     * Each month group emits one Caption item plus one Month thumbnail
     * per distinct week.
     */
    private val monthGroups = items.map { list ->
        monthsLoading.value = true
        // The month key is year * 12 + MONTH; since MONTH runs 0..11, key / 12 and key % 12
        // recover both parts, and months of different years never share a key.
        list.groupBy {
            Calendar.getInstance().apply { timeInMillis = it.createdTime }.let {
                it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH)
            }
        }.map { (monthKey, albums) ->
            val year = monthKey / 12
            val monthIndex = monthKey % 12
            // Within a month, items are split by WEEK_OF_YEAR and the earliest item of each week
            // becomes one Month tile; the Caption is appended after them, which monthRows relies
            // on to close each month.
            albums.groupBy {
                Calendar.getInstance().apply { timeInMillis = it.createdTime }
                    .get(Calendar.WEEK_OF_YEAR)
            }.values.map { item -> item.minBy { it.createdTime } }
                .map { GalleryItem.Month(it.uri, it.createdTime) } +
                GalleryItem.Caption(monthIndex, year, monthKey.toLong())
        }.flatten()
    }

    /**
     * Day groups stay as a map keyed by toDayNumber, so dayRows can lay out each day on its own.
     */
    private val dayGroups = items.map { list ->
        daysLoading.value = true
        list.groupBy {
            Calendar.getInstance().apply { timeInMillis = it.createdTime }.toDayNumber()
        }
    }

    /**
     * When the permission flag, bound here as portrait, is false, the year tiles pass through
     * unchanged; otherwise each chunk of 3 is reversed, so a,b,c,d,e,f,g becomes c,b,a,f,e,d,g,
     * and a Footer is put first when enableYear is set.
     */
    val yearRows: Flow<List<GalleryItem>> = combine(
        yearGroups,
        permission
    ) { rows, portrait ->
        val columnCount = 3
        if (!portrait) rows
        else rows.chunked(columnCount).flatMap { it.reversed() }.toMutableList<GalleryItem>().apply {
            // When the count is not a multiple of 3, columnCount - remainder Spacer items are
            // inserted at index remainder, which brings the total to a multiple of 3.
            if (isNotEmpty() && size % columnCount != 0) {
                val remainder = size % columnCount
                repeat(columnCount - remainder) { add(remainder, GalleryItem.Spacer.INSTANCE) }
            }
        }
    }
        .map { items -> items.toMutableList().also { if (it.isNotEmpty() && enableYear) it.add(0, GalleryItem.Footer.INSTANCE) }.also { yearsLoading.value = false } }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60 * 1000), emptyList())

    /**
     * Uses the same reversal, but per month: thumbnails gather in buffer until their Caption
     * arrives, then they are flushed reversed and padded, followed by the Caption. Like the other
     * row flows, it starts empty and keeps its upstream running for five minutes after the last
     * collector leaves.
     */
    val monthRows: Flow<List<GalleryItem>> = combine(
        monthGroups,
        permission
    ) { groups, portrait ->
        val columns = 3
        if (!portrait) groups
        else {
            val result = mutableListOf<GalleryItem>()
            val buffer = mutableListOf<GalleryItem>()
            groups.forEach { item ->
                if (item is GalleryItem.Caption) {
                    // Chunking only the current month's buffer keeps padding from spilling across
                    // a month boundary.
                    val rows = buffer.chunked(columns).flatMap { it.reversed() }.toMutableList()
                    if (rows.isNotEmpty()) {
                        val remainder = rows.size % columns
                        if (remainder != 0) repeat(columns - remainder) { rows.add(remainder, GalleryItem.Spacer.INSTANCE) }
                    }
                    result.addAll(rows)
                    result.add(item)
                    buffer.clear()
                } else {
                    buffer.add(item)
                }
            }
            // Every group from monthGroups ends with a Caption, so with that input the buffer is
            // already empty by this point.
            if (buffer.isNotEmpty()) {
                val remainder = buffer.size % columns
                if (remainder != 0) buffer.add(0, GalleryItem.Spacer.INSTANCE)
                result.addAll(buffer)
            }
            result
        }
    }
        .map { items -> items.toMutableList().also { if (it.isNotEmpty() && enableMonth) it.add(0, GalleryItem.Footer.INSTANCE) }.also { monthsLoading.value = false } }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60 * 1000), emptyList())

    /**
     * Portrait days use 5 columns and other days use 3; each day's rows come from buildRowsFor in
     * day order, and a Footer goes first when enableDay is set.
     */
    val dayRows: Flow<List<GalleryItem>> = combine(
        dayGroups,
        permission
    ) { groups, portrait ->
        val columns = if (portrait) 5 else 3
        groups.flatMap { (_, dayItems) -> buildRowsFor(dayItems, portrait, columns) }
    }
        .map { items -> items.toMutableList().also { if (it.isNotEmpty() && enableDay) it.add(0, GalleryItem.Footer.INSTANCE) }.also { daysLoading.value = false } }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60 * 1000), emptyList())

    /**
     * The inner combine picks items by the current filter and wraps each one as a Photo or a
     * Video, with its favorite flag recomputed from favoriteSet, so changes to favorites show
     * without a reload.
     */
    val photoRows: Flow<List<GalleryItem>> = combine(
        combine(items, repository.observeFavorites(), filter, albums) { itemList, favoriteSet, row, allFolders ->
            photosLoading.value = true
            // Narrow the items down by the current filter
            when (row) {
                is ListRow.Section -> {
                    // A Section with its own items shows them as given; otherwise the name Recents
                    // means every item, and any other name means the items whose album equals it.
                    if (row.items.isNotEmpty()) {
                        row.items as List<GalleryModel>
                    } else if (row.name == "Recents") {
                        // An empty Recents section shows every item
                        itemList
                    } else {
                        val name = row.name
                        itemList.filter {
                            it.album == name
                        }
                    }
                }

                is ListRow.Placeholder -> {
                    // A Placeholder shows the folders from albums as synthetic photo entries, with
                    // id 0, the folder path as uri and lastModified as both times.
                    allFolders.map { folder ->
                        GalleryModel(
                            0L, folder.name ?: "",
                            folder.parent ?: "",
                            folder.path,
                            folder.lastModified(),
                            folder.lastModified(), false, false,
                            true, MediaType.PHOTO, 0, 0L, ""
                        )
                    }
                }

                is ListRow.Failure -> {
                    // Failure shows the items whose id is in the favorites set, and Empty shows
                    // the items flagged isDownload.
                    itemList.filter { it.id in favoriteSet }
                }

                is ListRow.Empty -> {
                    itemList.filter { it.isDownload }
                }

                else -> itemList
            }.map { item ->
                if (item.type == MediaType.PHOTO) {
                    // copy passes every field through unchanged except the seventh, which is set
                    // from favoriteSet.
                    GalleryItem.Photo(item.copy(item.id, item.name, item.album, item.uri, item.modifiedTime, item.createdTime, item.id in favoriteSet, item.isDownload, item.isTrash, item.type, item.duration, item.albumId, item.mineType))
                } else {
                    GalleryItem.Video(item.copy(item.id, item.name, item.album, item.uri, item.modifiedTime, item.createdTime, item.id in favoriteSet, item.isDownload, item.isTrash, item.type, item.duration, item.albumId, item.mineType))
                }
            }
        },
        permission,
        tablet
    ) { rows, portrait, _ ->
        val columnCount = repository.context.resources.getInteger(
            if (portrait) R.integer.gallery_columns_portrait else R.integer.gallery_columns
        )
        // The column count is read from resources on every emission. Spacers are prepended to
        // reach a multiple of it before each row is reversed; with 7 items and 3 columns,
        // S,S,a,b,c,d,e,f,g becomes a,S,S,d,c,b,g,f,e.
        val padded = if (rows.size % columnCount != 0) {
            List(columnCount - (rows.size % columnCount)) { GalleryItem.Spacer.INSTANCE } + rows
        } else rows
        padded.chunked(columnCount).flatMap { it.reversed() }
    }
        .map { photos ->
            photos.toMutableList().also {
                // On a non-empty list, ItemCount ends up at index 0 and the Footer, when enabled,
                // right after it; neither count includes Spacer items.
                if (photos.isNotEmpty()) {
                    if (enableAllPhotos) it.add(0, GalleryItem.Footer.INSTANCE)
                    it.add(0, GalleryItem.ItemCount(
                        photos.count { item -> item is GalleryItem.Photo },
                        photos.count { item -> item is GalleryItem.Video }
                    ))
                }
            }
        }
        .map { items -> items.also { photosLoading.value = false } }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60 * 1000), emptyList())

    /**
     * Builds the album screen from the albums that GalleryGrouper groups out of items, plus an
     * empty AlbumModel with id 0 for each custom album name not already among them.
     */
    val albumRows: Flow<List<GalleryItem>> = combine(
        items,
        repository.observeCustomAlbums(),
        albums
    ) { itemList, allAlbums, allFolders ->
        val albumList = mutableListOf<AlbumModel>()
        val grouped = GalleryGrouper.groupByAlbum(itemList)
        val groupedAlbumNames = grouped.map { it.name }.toSet()
        albumList.addAll(grouped)
        albumList.addAll(
            allAlbums.filter { it !in groupedAlbumNames }.map { name -> AlbumModel(0L, name, emptyList()) }
        )
        // Recents is given every item and moved to the front; sortedWith is stable, so the other
        // albums keep their order.
        val sortedAlbums = albumList
            .map { album ->
                // "Recents" album contains all photos by default
                if (album.name == "Recents") album.copy(album.id, album.name, itemList) else album
            }
            .sortedWith(compareByDescending { it.name == "Recents" })

        buildSections(
            albums = sortedAlbums,
            photos = itemList.filter { it.type == MediaType.PHOTO },
            videos = itemList.filter { it.type == MediaType.VIDEO },
            screenshots = itemList.filter {
                // Screenshots are matched by a case-insensitive substring in either the name or
                // the uri.
                it.name.contains("screenshot", ignoreCase = true) ||
                        it.uri.contains("screenshot", ignoreCase = true)
            },
            invisible = emptyList(),
            albumPicks = allFolders
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60 * 1000), emptyList())

    /**
     * Not turned into a state flow, so each collector runs its own combine; with no favorites it
     * emits a single Blank item.
     */
    val albumPicks: Flow<List<GalleryItem>> = combine(
        items,
        repository.observeFavorites()
    ) { itemList, favSet ->
        itemList.filter { it.id in favSet }.map { GalleryItem.Favorite(it) }.ifEmpty { listOf(GalleryItem.Blank.INSTANCE) }
    }

    // Internal state.
    private var refreshJob: Job? = null
    private val headerFlow = items.map { }

    /**
     * Runs after every property initializer above it, including refreshJob; if this block were
     * moved above that declaration, the null initializer would run afterwards and lose the job
     * just started.
     */
    init {
        refresh()
        loadAlbumsFromDevice()
    }

    // Lays out one day's items; the earliest one becomes the large tile.
    private fun buildRowsFor(
        dayItems: List<GalleryModel>,
        portrait: Boolean,
        columns: Int,
    ): List<GalleryItem> {
        // Items are sorted oldest first, so sorted[0] always becomes the large tile at the end.
        // With 10 items and 5 columns, smallRows shows items 1 to 5, and the fifth carries 10 - 5
        // - 1 = 4.
        val sorted = dayItems.sortedBy { it.createdTime }
        return if (portrait) {
            when {
                sorted.size == 1 -> listOf(GalleryItem.DayBig(sorted[0], true, 0))
                // With 5 columns, 2 to 6 items give two big tiles, and the second passes size - 2
                // as its count; for example, 6 items give 4.
                sorted.size in 2..(columns + 1) -> listOf(
                    GalleryItem.DayBig(sorted[1], false, sorted.size - 2),
                    GalleryItem.DayBig(sorted[0], true, 0),
                )
                else -> smallRows(sorted, columns) + GalleryItem.DayBig(sorted[0], true, 0)
            }
        } else {
            // Landscape has fixed layouts for 1, 2 or 3 items; 4 or more use smallRows with 3
            // columns, so 4 items show items 1 to 3 with a count of 0.
            when {
                sorted.size == 1 -> listOf(GalleryItem.DayBig(sorted[0], true, 0))
                sorted.size == 2 -> listOf(
                    GalleryItem.DayBig(sorted[1], false, 0),
                    GalleryItem.DayBig(sorted[0], true, 0),
                )
                sorted.size == 3 -> listOf(
                    GalleryItem.DayMedium(sorted[2], false),
                    GalleryItem.DayMedium(sorted[1], true),
                    GalleryItem.DayBig(sorted[0], true, 0),
                )
                else -> smallRows(sorted, columns) + GalleryItem.DayBig(sorted[0], true, 0)
            }
        }
    }

    // Small thumbnails after the first item; the last one carries the count of items not shown.
    private fun smallRows(sorted: List<GalleryModel>, columns: Int): List<GalleryItem> =
        sorted.takeLast(sorted.size - 1).take(columns).mapIndexed { i, item ->
            GalleryItem.DaySmall(item, if (i == columns - 1) (sorted.size - columns - 1).coerceAtLeast(0) else 0)
        }

    /**
     * Loads the files kept on disk into [albums].
     */
    fun loadAlbumsFromDevice() {
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            _albums.value = loadTrashItems(repository.context)
        }
    }

    /**
     * Cancels any running load, then reloads [items] from the repository.
     * [empty] is set while the current list is still empty.
     */
    fun refresh() {
        // Cancelling first keeps an older, slower load from overwriting a newer result.
        refreshJob?.cancel()
        // empty is true only while no items have loaded yet, so a refresh over an existing list
        // does not show the empty state.
        _empty.value = items.value.isEmpty()
        refreshJob = viewModelScope.launch {
            // Assigning items re-runs every row flow that is derived from it.
            _items.value = repository.loadGallery()
            _empty.value = false
        }
    }

    // ── Private helpers ─────────────────────────────────────────────

    private fun buildSections(
        albums: List<AlbumModel>,
        photos: List<GalleryModel>,
        videos: List<GalleryModel>,
        screenshots: List<GalleryModel>,
        invisible: List<GalleryModel>,
        albumPicks: List<File>
    ): List<GalleryItem> = listOf(
        GalleryItem.TitleHeader(R.string.gallery_title, false, true),
        GalleryItem.Divider(true, false),
        GalleryItem.TitleHeader(R.string.albums, false, false),
        GalleryItem.Albums(albums),
        GalleryItem.Divider(true, false),
        GalleryItem.TitleHeader(R.string.media_types, false, false),
        GalleryItem.GalleryGroup(R.string.photos, R.drawable.ic_photos, photos, true),
        GalleryItem.GalleryGroup(R.string.videos, R.drawable.ic_videos, videos, true),
        GalleryItem.GalleryGroup(R.string.screenshots, R.drawable.ic_screenshots, screenshots, false),
    )

    // ── Public mutators ─────────────────────────────────────────────

    fun moveToAlbum(items: List<GalleryModel>, album: String) {
        // update retries its lambda if the list changes concurrently, so the move is applied as
        // one step; only items whose id is in ids get the new album, and the rest stay as the same
        // objects.
        val ids = items.map { it.id }.toSet()
        _items.update { list ->
            list.map {
                if (it.id in ids) it.copy(it.id, it.name, album, it.uri, it.modifiedTime, it.createdTime, it.isFavorite, it.isDownload, it.isTrash, it.type, it.duration, it.albumId, it.mineType) else it
            }
        }
    }

    fun clearAlbumItems() {
        val f = filter.value
        // Only an expanded Section is cleared: its items become empty and it stays expanded, so
        // photoRows falls back to Recents or to filtering by name.
        if (f is ListRow.Section && f.isExpanded) {
            _filter.value = ListRow.Section(f.name, emptyList<GalleryModel>(), true)
        }
    }

    fun emitScrollTo(index: Int) {
        // Launched in a coroutine because emit suspends until the current collectors have taken
        // the value.
        viewModelScope.launch { _events.emit(index) }
    }

    fun setColumns(value: Int) {
        _columns.value = value
    }

    fun setSpacing(value: Int) {
        _spacing.value = value
    }

    /**
     * Each new filter re-runs the photoRows filtering and layout.
     */
    fun setFilter(filter: ListRow) {
        _filter.value = filter
    }

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    /**
     * This value also acts as the layout switch for the year, month, day and photo rows.
     */
    fun setPermission(value: Boolean) {
        _permission.value = value
    }

    fun setSelecting(value: Boolean) {
        _selecting.value = value
    }

    companion object

    class Factory(
        private val repository: GalleryRepository
    ) : ViewModelProvider.Factory {
        /**
         * Always returns a GalleryViewModel, whatever modelClass asks for, through an unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GalleryViewModel(repository) as T
        }
    }
}
