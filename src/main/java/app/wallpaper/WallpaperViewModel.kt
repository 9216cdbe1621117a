/*
 * Holds the state of a wallpaper picker as LiveData and runs its loading, rendering and saving
 * work in viewModelScope. A wallpaper is chosen first: an image from a Uri or path, a generated or
 * chosen color, or an emoji set. This clears wallpaperData to an empty WallpaperData and then
 * fills it with rendered bitmaps. Alpha, color and emoji edits re-render through the single
 * renderJob, so only the latest edit is posted. applyLockWallpaper and saveWallpaper write the
 * current bitmap and the lock item's fields through the model, then reload the item list. Most
 * tasks set loadingData true before launching and clear it in invokeOnCompletion.
 */
package app.wallpaper

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.launcher3.R
import com.android.launcher3.settings.wallpaper.dto.WallpaperRepository
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.android.launcher3.settings.wallpaper.model.WallpaperUpdateData
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem
import com.norravo.common.viewlib.wallpaper.model.WallpaperType
import com.norravo.common.viewlib.wallpaper.model.WallpaperTypeKt
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The repository supplies wallpaper groups, the model reads and writes lock items, and imageLoader
 * renders bitmaps. imageLoader, _positionData and _wallpaperData are internal, so code in the same
 * module that is handed this instance can reach them.
 */
class WallpaperViewModel(
    private val repository: WallpaperRepository,
    private val model: WallpaperModel,
    internal val imageLoader: WallpaperImageLoader
) : ViewModel() {

    /**
     * Holds the latest re-render. Each edit cancels it before launching a new one, so a slower
     * earlier render cannot overwrite a newer result.
     */
    private var renderJob: Job? = null
    /**
     * ApplyInterAdGate.invoke() runs only once, on the first isSupported() call, and its result is
     * kept for the life of the ViewModel.
     */
    private val supported = lazy { ApplyInterAdGate.invoke() }
    /**
     * Written only by setSelectedIdValue and by loadItems once the items have been read.
     */
    var selectedId = 0L
        private set
    var selectedPath: String? = null
    /**
     * selectedPath and isLocked are publicly mutable and are not read anywhere in this class.
     */
    var isLocked = false
    /**
     * Guards loadItems so only one load runs at a time. A call made while a load is in flight is
     * dropped, not queued, so its selectedId argument is lost.
     */
    private var applying = false

    private val _itemsData = MutableLiveData<List<LockScreenItem>>()
    private val _groupsData = MutableLiveData<List<WallpaperGroup>>()
    private val _updateData = MutableLiveData(WallpaperUpdateData())
    /**
     * Starts false, so the first setVisible(true) counts as a hidden-to-visible change and
     * triggers loadItems.
     */
    private val _visibleData = MutableLiveData(false)
    private val _loadingData = MutableLiveData(false)
    internal val _positionData = MutableLiveData(0)
    private val _lockItemData = MutableLiveData<LockScreenItem>()
    internal val _wallpaperData = MutableLiveData<WallpaperData>()
    /**
     * Set to null by clearLockId.
     */
    private val _typeData = MutableLiveData<WallpaperType>()

    val itemsData: LiveData<List<LockScreenItem>>
        get() = _itemsData
    val groupsData: LiveData<List<WallpaperGroup>>
        get() = _groupsData
    val updateData: LiveData<WallpaperUpdateData>
        get() = _updateData
    val visibleData: LiveData<Boolean>
        get() = _visibleData
    val loadingData: LiveData<Boolean>
        get() = _loadingData
    val positionData: LiveData<Int>
        get() = _positionData
    val lockItemData: LiveData<LockScreenItem>
        get() = _lockItemData
    val wallpaperData: LiveData<WallpaperData>
        get() = _wallpaperData
    val typeData: LiveData<WallpaperType>
        get() = _typeData

    private fun isSupported(): Boolean {
        return supported.value
    }

    fun setSelectedIdValue(value: Long = 0L) {
        selectedId = value
    }

    /**
     * Groups are fetched, and LoadGroupBitmaps runs for each one concurrently through async.
     * awaitAll returns the results in the repository's order, not in completion order.
     */
    fun refreshGroups() {
        val cached = _groupsData.value
        // Skips the fetch when cached groups already include a "featured" category. For example,
        // ["recent", "featured"] returns early, while null, an empty list or ["recent"] reloads.
        if (!cached.isNullOrEmpty() && cached.any { it.category == "featured" }) return

        _loadingData.value = true
        viewModelScope.launch {
            val items = repository.getWallpaperGroups()
            val list = items.map { group ->
                async { LoadGroupBitmaps(group, this@WallpaperViewModel).run() }
            }
            _groupsData.value = list.awaitAll()
            _loadingData.value = false
        }
    }

    /**
     * Keeps every field except shouldShowInter, which becomes false. Only when the value is null
     * does it post WallpaperUpdateData(true, true).
     */
    fun refreshUpdateData() {
        _updateData.value = _updateData.value?.copy(shouldShowInter = false)
            ?: WallpaperUpdateData(true, true)
    }

    fun resetUpdateData() {
        _updateData.value = WallpaperUpdateData()
    }

    /**
     * Despite its name, this clears _typeData and touches no lock id.
     */
    fun clearLockId() {
        _typeData.value = null
    }

    fun resetPosition() {
        _positionData.value = 0
    }

    fun setWallpaperType(type: WallpaperType) {
        _typeData.value = type
    }

    fun resetLockItem() {
        // postValue can be called from any thread, but the value is applied later on the main
        // thread. A read of lockItemData.value straight afterwards may still see the old item.
        _lockItemData.postValue(LockScreenItem())
    }

    /**
     * Needs a loaded lock item and a current bitmap, otherwise the coroutine returns early.
     * invokeOnCompletion runs on success, early return or failure alike: it clears loading, posts
     * an update and reloads items with this item's lockId selected.
     */
    fun applyLockWallpaper() {
        val item = lockItemData.value ?: return

        _loadingData.value = true
        viewModelScope.launch {
            val data = _wallpaperData.value ?: return@launch
            val bitmap = data.currentBitmap ?: return@launch

            // Records the wallpaper type on the item before saving.
            WallpaperTypeKt.setWallpaperType(item, data.type)

            // For IMAGE only the type is stored, and the item's existing emoji, alpha, color and
            // position fields stay as they were.
            if (data.type != WallpaperType.IMAGE) {
                item.emojis = data.emojis.toMutableList()
                item.alpha = data.alpha
                item.wallpaperColor = data.color
                item.position = data.position
            }

            model.saveWallpaper(item, bitmap)
        }.invokeOnCompletion {
            _loadingData.value = false
            _updateData.value = WallpaperUpdateData(true, isSupported())
            loadItems(item.lockId)
        }
    }

    fun selectBitmap(position: Int) {
        val current = _wallpaperData.value ?: return
        // Bounds check: with 3 bitmaps, position 3 or -1 is ignored and 2 is accepted.
        if (position < current.bitmaps.size && position >= 0) {
            _wallpaperData.value = current.copy(position = position)
        }
    }

    fun loadItems(selectedId: Long = 0L) {
        if (applying) return

        applying = true
        _loadingData.value = true
        viewModelScope.launch {
            var list = model.getAllItems()
            // An empty store gets default items inserted and is then read again, so an empty list
            // is posted only if insertDefault adds nothing.
            if (list.isEmpty()) {
                model.insertDefault()
                list = model.getAllItems()
            }
            // Qualified with this@ because the parameter shadows the property of the same name.
            this@WallpaperViewModel.selectedId = selectedId
            _itemsData.value = list
        }.invokeOnCompletion {
            _loadingData.value = false
            applying = false
        }
    }

    fun loadLockItem(id: Long, force: Boolean = false) {
        // Loads only the first time unless force is true. An id above 0 also renders that item's
        // wallpaper, while an id of 0 or less only publishes the item.
        if (_lockItemData.value == null || force) {
            viewModelScope.launch {
                val item = model.getLockItem(id)
                _lockItemData.value = item
                if (id > 0) {
                    // A missing normal path is passed as an empty string.
                    applyWallpaper(
                        item.pathWallpaperNormal.orEmpty(),
                        WallpaperTypeKt.getWallpaperType(item),
                        item.emojis,
                        item.wallpaperColor,
                        item.alpha,
                        item.position,
                        item.wallpaperHome
                    )
                }
            }
        }
    }

    /**
     * Reloads only on a change from hidden to visible. Calling true twice reloads once, and
     * false-then-true reloads again.
     */
    fun setVisible(visible: Boolean) {
        val wasVisible = visibleData.value ?: false
        _visibleData.value = visible
        if (!wasVisible && visibleData.value == true) {
            loadItems()
        }
    }

    fun setColorAlpha(alpha: Int) {
        val current = _wallpaperData.value ?: return
        // Alpha must lie in 1..254, so 0 and 255 are rejected.
        if (current.type == WallpaperType.COLOR && alpha in 1..254) {
            // Steps smaller than 2 are skipped: 100 to 101 is ignored, while 100 to 102
            // re-renders.
            if (abs(current.alpha - alpha) < 2) return

            renderJob?.cancel()
            renderJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadColorWallpapers(current.color, alpha)
                // yield is a cancellation point. If a newer edit cancelled this job during
                // rendering, it throws here, and the stale bitmaps are never posted.
                yield() // Yield to a chance be cancelled
                // The copy is built from the snapshot taken before launch, not from whatever value
                // is current now.
                _wallpaperData.value = current.copy(bitmaps = bitmaps, alpha = alpha)
            }
        }
    }

    fun setEmojiAlpha(alpha: Int) {
        val current = _wallpaperData.value ?: return
        if (current.type == WallpaperType.EMOJI && alpha in 1..254) {
            // Unlike setColorAlpha, any change of at least 1 re-renders here.
            if (current.alpha == alpha) return

            renderJob?.cancel()
            renderJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadEmojiWallpaper(current.emojis, current.color, alpha)
                yield() // Yield to a chance be cancelled
                _wallpaperData.value = current.copy(bitmaps = bitmaps, alpha = alpha)
            }
        }
    }

    fun setEmojiColorAndAlpha(color: String, alpha: Int) {
        val current = _wallpaperData.value ?: return
        if (current.type == WallpaperType.EMOJI && alpha in 1..254) {
            // Skips the render only when both color and alpha are unchanged.
            if (current.color == color && current.alpha == alpha) return

            renderJob?.cancel()
            renderJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadEmojiWallpaper(current.emojis, color, alpha)
                yield() // Yield to a chance be cancelled
                _wallpaperData.value = current.copy(bitmaps = bitmaps, color = color, alpha = alpha)
            }
        }
    }

    fun generateColorWallpaper() {
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            // Asks for one generated entry and uses the first. first() throws if the loader
            // returns an empty list.
            val meta = imageLoader.generateColorWallpapers(1).first()
            val bitmaps = imageLoader.loadColorWallpapers(meta.color, meta.alpha)
            yield() // Yield to a chance be cancelled
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = if (bitmaps.size > meta.position) meta.position else 0,
                type = WallpaperType.COLOR,
                color = meta.color,
                alpha = meta.alpha
            )
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    fun setColorWallpaper(color: String, alpha: Int, position: Int = 0) {
        // Ignored while any load is running. Also ignored when the same color and alpha are
        // already shown as a COLOR wallpaper, so re-picking the current swatch does nothing.
        if (_loadingData.value == true) return
        if (color == _wallpaperData.value?.color &&
            alpha == _wallpaperData.value?.alpha &&
            _wallpaperData.value?.type == WallpaperType.COLOR
        ) return

        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadColorWallpapers(color, alpha)
            yield() // Yield to a chance be cancelled
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = if (bitmaps.size > position) position else 0,
                type = WallpaperType.COLOR,
                color = color,
                alpha = alpha
            )
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    fun generateEmojiWallpaper() {
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            // Same flow as generateColorWallpaper, but with an emoji entry whose emojis, color and
            // alpha drive the render.
            val meta = imageLoader.generateEmojiWallpapers(1).first()
            val bitmaps = imageLoader.loadEmojiWallpaper(meta.emojis, meta.color, meta.alpha)

            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = if (bitmaps.size > meta.position) meta.position else 0,
                type = WallpaperType.EMOJI,
                emojis = meta.emojis,
                color = meta.color,
                alpha = meta.alpha
            )
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    /**
     * Renders the given emoji list with the given color and alpha. The requested position is kept
     * only if that many bitmaps exist.
     */
    fun loadEmojiWallpaper(emojis: List<String>, color: String, alpha: Int, position: Int) {
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadEmojiWallpaper(emojis, color = color, alpha = alpha)
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = if (bitmaps.size > position) position else 0,
                type = WallpaperType.EMOJI,
                emojis = emojis,
                color = color,
                alpha = alpha
            )
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }


    fun updateEmojiSelection(emoji: String) {
        val current = _wallpaperData.value
        // Ignored for an empty emoji, when no wallpaper is loaded, or when the current wallpaper
        // is not EMOJI.
        if (emoji.isEmpty() || current == null || current.type != WallpaperType.EMOJI) {
            return
        }

        renderJob?.cancel()
        renderJob = viewModelScope.launch {
            val emojis = current.emojis
            // Passes the current emoji list, the new emoji and the snapshot to
            // LoadEmojiWallpaperJob inside renderJob, so a later edit cancels it.
            LoadEmojiWallpaperJob(emojis, emoji, this@WallpaperViewModel, current).run()
        }
    }

    fun reloadEmojis() {
        val data = _wallpaperData.value ?: return
        // Runs only for an EMOJI wallpaper that has at least one emoji, and uses the same
        // renderJob cancellation.
        if (data.type == WallpaperType.EMOJI && data.emojis.isNotEmpty()) {
            renderJob?.cancel()
            renderJob = viewModelScope.launch {
                LoadTrimmedEmojiWallpaperJob(data.emojis, this@WallpaperViewModel, data).run()
            }
        }
    }

    fun setImageFromUri(path: Uri) {
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(path)

            // On a null bitmap, wallpaperData stays as the empty WallpaperData set above, and the
            // string resource id goes to _positionData.
            if (bitmap == null) {
                _positionData.value = R.string.failed_to_load_image
            } else {
                // An image wallpaper always has exactly one bitmap, and the Uri is kept as its
                // string form.
                _wallpaperData.value = WallpaperData(
                    bitmaps = listOf(bitmap),
                    type = WallpaperType.IMAGE,
                    path = path.toString()
                )
            }
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    /**
     * Same flow as setImageFromUri, but loads from a string path and stores that path unchanged.
     */
    fun setImageFromPath(path: String) {
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(path)

            if (bitmap == null) {
                _positionData.value = R.string.failed_to_load_image
            } else {
                _wallpaperData.value = WallpaperData(
                    bitmaps = listOf(bitmap),
                    type = WallpaperType.IMAGE,
                    path = path
                )
            }
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    @JvmOverloads
    fun applyWallpaper(
        url: String,
        type: WallpaperType = WallpaperType.IMAGE,
        emojis: List<String> = emptyList(),
        color: String = "#079ecb",
        alpha: Int = 177,
        position: Int = 0,
        homePath: String = ""
    ) {
        // Clears the shown wallpaper and sets loading before WallpaperDataLoader is built with
        // every argument inside the coroutine.
        _wallpaperData.value = WallpaperData()
        _loadingData.value = true
        viewModelScope.launch {
            WallpaperDataLoader(type, this@WallpaperViewModel, url, emojis, color, alpha, homePath, position)
        }.invokeOnCompletion {
            _loadingData.value = false
        }
    }

    /**
     * onSetDone runs in invokeOnCompletion, so it fires after success, failure or cancellation
     * alike.
     */
    fun setDefaultWallpaper(wallpaperId: Long, onSetDone: () -> Unit) {
        _loadingData.value = true
        viewModelScope.launch {
            val item = model.getLockItem(wallpaperId)
            model.setDefaultWallpaper(item)
        }.invokeOnCompletion {
            _loadingData.value = false
            onSetDone.invoke()
        }
    }

    @JvmOverloads
    fun saveWallpaper(
        homeBitmap: Bitmap? = null,
        homeWallpaperType: HomeWallpaperType = HomeWallpaperType.PAIR,
        lockBitmap: Bitmap? = null,
        color: String = "#079ecb",
        solidColor: Boolean = false
    ) {
        _loadingData.value = true
        viewModelScope.launch {
            // Returns early without a current wallpaper or bitmap, but the completion handler
            // still clears loading, posts an update and reloads items.
            val wallpaperModel = _wallpaperData.value ?: return@launch
            val bitmap = wallpaperModel.currentBitmap ?: return@launch

            // A new LockScreenItem is used when none is loaded. That item is saved but never set
            // as default, because the block below runs only for a loaded item.
            val item = lockItemData.value ?: LockScreenItem()

            WallpaperTypeKt.setWallpaperType(item, wallpaperModel.type)
            if (wallpaperModel.type != WallpaperType.IMAGE) {
                item.emojis = wallpaperModel.emojis.toMutableList()
                item.alpha = wallpaperModel.alpha
                item.wallpaperColor = wallpaperModel.color
                item.position = wallpaperModel.position
            }

            // saveWallpaper returns the id used for the item. When a home bitmap is given,
            // updatePathHome's Boolean result decides whether only the lock screen is set as
            // default.
            val newId = model.saveWallpaper(item, bitmap)
            val setLockOnly = if (homeBitmap != null) {
                model.updatePathHome(
                    homeBitmap,
                    homeWallpaperType,
                    color,
                    solidColor,
                    lockBitmap,
                    newId,
                    true
                )
            } else {
                false
            }

            // item is the same instance as lockItemData.value whenever one is loaded, so the
            // default below is set on an object that already carries the new id.
            item.lockId = newId
            lockItemData.value?.let {
                if (setLockOnly) {
                    model.setDefaultWallpaperLockOnly(it)
                } else {
                    model.setDefaultWallpaper(it)
                }
            }
        }.invokeOnCompletion {
            _loadingData.value = false
            // isSupported() is evaluated here, which on the first call runs
            // ApplyInterAdGate.invoke().
            _updateData.value = WallpaperUpdateData(true, isSupported())
            loadItems()
        }
    }

    companion object {
        fun create(activity: FragmentActivity): WallpaperViewModel {
            // Dependencies are built from the application context rather than the activity.
            val context = activity.applicationContext
            val repository = WallpaperRepository(context)
            val model = WallpaperModel(context)
            val imageLoader = WallpaperImageLoader(context)

            val factory = ViewModelFactory(repository, model, imageLoader)
            // ViewModelProvider scoped to the activity returns the existing instance on later
            // calls, so the factory and these dependencies are used only on the first call.
            return ViewModelProvider(activity, factory)[WallpaperViewModel::class.java]
        }
    }

    class ViewModelFactory(
        private val repository: WallpaperRepository,
        private val model: WallpaperModel,
        private val wallpaperImageLoader: WallpaperImageLoader,
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked: a WallpaperViewModel is always built and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WallpaperViewModel(
                repository = repository,
                model = model,
                imageLoader = wallpaperImageLoader
            ) as T
        }
    }
}
