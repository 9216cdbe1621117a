/*
 * Holds the state of an icon pack editor screen: the launcher activity list and the selected
 * IconModel feed combinedState, which turns them into PreviewState values rendered in stages.
 * Loading a model by id or from the temporary draft sets selectedItem, which restarts the preview.
 * Save, apply and delete actions run in viewModelScope. They move status to LOADING, then to a
 * success value or back to IDLE, and may post a string resource id in messageResIdFlow until
 * clearMessage. Each action's exception handler decides which status a failure leaves.
 */
package app.jalrovik.editor2

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.icon2.IconModel
import app.icon2.copy
import app.iconpack.IconUtils
import app.launcher3.LauncherAppsLoader
import app.resources.ids.StringIds
import app.status.EditorStatus
import app.status.EditorStatus.FAILED
import app.status.EditorStatus.IDLE
import app.status.EditorStatus.LOADING
import app.status.EditorStatus.SUCCESS_APPLY
import app.status.EditorStatus.SUCCESS_DELETE
import app.status.EditorStatus.SUCCESS_SAVE
import app.status.EditorStatus.SUCCESS_SAVE_AND_APPLY
import com.norravo.ralvetra.icon_studio.data.IconRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

open class ThemeEditorViewModel(
    protected val appContext: Context,
    protected val repository: LauncherAppsLoader = LauncherAppsLoader.getInstance(appContext),
    protected val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : ViewModel() {

    /**
     * True while previewFlow is producing stages. It is set back to false only after the last emit
     * of that flow.
     */
    val batching = MutableStateFlow(false)
    val selectedItem = MutableStateFlow<IconModel?>(null)
    val status = MutableStateFlow(EditorStatus.IDLE)
    /**
     * String resource id for the screen to show; it stays set until clearMessage writes null.
     */
    val messageResIdFlow = MutableStateFlow<Int?>(null)
    protected val iconsFlow = MutableStateFlow<List<LauncherActivityInfo>>(emptyList())
    /**
     * Lets only one loadIcons or loadCurrent call through. Only initErrorHandler clears it, on a
     * non-cancellation failure, so a successful load or an id of -1 leaves it true.
     */
    protected var busy = false

    /**
     * transformLatest cancels the running preview whenever the icons or the selection change. A
     * null item emits pack setting 0. A selected item with no icons yet emits nothing, so the
     * state keeps its last value. Eagerly starts collecting at creation, with an empty initial
     * PreviewState.
     */
    val combinedState: Flow<PreviewState> = combine(
        iconsFlow,
        selectedItem
    ) { icons, applied -> icons to applied }.transformLatest { (icons, item) ->
        if (item == null) {
            val drawables = iconRepository.getIconPackSetting(0)
            emit(PreviewState(null, icons, drawables))
        } else if (icons.isNotEmpty()) {
            emitAll(previewFlow(item, icons))
        } else {
            emitAll(emptyFlow())
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, PreviewState(null, emptyList<Any>(), emptyList<Any>()))

    init {
        viewModelScope.launch {
            // Filling iconsFlow re-runs combinedState with the real activity list.
            iconsFlow.value = repository.loadActivityList()
        }
    }

    /**
     * Emits an empty bitmap list first, so the screen can show the item and the app list before
     * any icons exist.
     */
    private fun previewFlow(item: IconModel, icons: List<LauncherActivityInfo>): Flow<PreviewState> = flow {
        batching.value = true

        if (item.iconZipUrl.isNullOrEmpty() == false && item.iconZipName.isNullOrEmpty() == false) {
            val infos = icons
            emit(PreviewState(item, infos, emptyList<Any>()))
            val bitmaps = fetchIcons(item, 0)
            emit(PreviewState(item, infos, bitmaps))
        } else {
            val infos = icons
            emit(PreviewState(item, infos, emptyList<Any>()))
            // Render the first 24 icons first, then the rest
            var bitmaps = IconUtils.mapLaunchInfos(item, appContext, icons.take(24))
            emit(PreviewState(item, infos, bitmaps))

            if (infos.size > 24) {
                val more = IconUtils.mapLaunchInfos(item, appContext, infos.takeLast(infos.size - 24))
                bitmaps = bitmaps + more
                emit(PreviewState(item, infos, bitmaps))
            }
        }

        batching.value = false
    }

    /**
     * Returns an empty list when the model has no zip name or the repository returns null. index
     * is passed through unchanged.
     */
    open suspend fun fetchIcons(item: IconModel, index: Int): List<Bitmap> {
        val filename = item.iconZipName ?: return emptyList()
        return iconRepository.setIconPackSetting(filename, index) ?: emptyList()
    }

    open fun loadIcons(id: Int) {
        if (busy) return
        busy = true

        // -1 clears the selection, which makes combinedState show pack setting 0.
        if (id == -1) {
            selectedItem.value = null
            return
        }

        viewModelScope.launch(initErrorHandler) {
            selectedItem.value = iconRepository.getModelById(id)
        }
    }

    fun loadCurrent() {
        if (busy) return
        busy = true

        viewModelScope.launch(initErrorHandler) {
            selectedItem.value = iconRepository.getTempModel()
        }
    }

    /**
     * Keeps the selected item's iconId. Success is reported without checking the id the repository
     * returns, so only an exception leads to IDLE.
     */
    fun saveNewIcon(name: String) {
        val item = selectedItem.value ?: return
        val saveItem = item.copy(
            name = name,
            type = IconModel.IconSource.LOCAL
        )

        status.value = LOADING
        viewModelScope.launch(saveErrorHandler) {
            iconRepository.saveIconModel(saveItem)
            messageResIdFlow.value = StringIds.saveNewSuccess
            status.value = SUCCESS_SAVE
        }
    }

    /** The pro notice ended without premium: the pack keeps only its free effects. */
    fun onPurchaseCancelled() {
        selectedItem.value = selectedItem.value?.adaptToShape()
    }

    fun clearMessage() {
        messageResIdFlow.value = null
    }

    /**
     * Applies the same adaptToShape step as onPurchaseCancelled to the current selection.
     */
    fun resetDraft() {
        selectedItem.value = selectedItem.value?.adaptToShape()
    }

    fun resetStatus() {
        status.value = IDLE
    }

    /**
     * The selectedItem parameter defaults to the current selection, so callers can save another
     * model.
     */
    open fun save(apply: Boolean = false, setAsDefaultPack: Boolean, selectedItem: IconModel? = this.selectedItem.value) {
        if (selectedItem == null) {
            return
        }

        status.value = LOADING
        viewModelScope.launch(saveErrorHandler) {
            // Keep the loading state for at least one second
            val minDelay = launch {
                delay(1000)
            }

            val iconId = iconRepository.saveIconModel(selectedItem)

            // An id above 0 counts as a stored model. Only then, and only when apply is set, is it
            // made the default pack.
            if (apply && iconId > 0) {
                iconRepository.saveDefaultIconPack(iconId.toInt(), setAsDefaultPack)
            }
            minDelay.join()

            if (iconId > 0) {
                messageResIdFlow.value = StringIds.saveSuccess
                status.value = if (apply) SUCCESS_SAVE_AND_APPLY else SUCCESS_SAVE
            } else {
                messageResIdFlow.value = StringIds.saveFailed
                status.value = IDLE
            }
        }
    }

    /**
     * Resets iconId to 0, unlike saveNewIcon. allowReplace both applies the pack and chooses
     * SUCCESS_SAVE_AND_APPLY. There is no minimum loading delay here.
     */
    fun saveNamed(name: String, allowReplace: Boolean, setAsDefaultPack: Boolean) {
        val item = selectedItem.value ?: return
        val saveItem = item.copy(
            iconId = 0,
            name = name,
            type = IconModel.IconSource.LOCAL
        )

        status.value = LOADING
        viewModelScope.launch(saveErrorHandler) {
            val iconId = iconRepository.saveIconModel(saveItem)

            if (allowReplace && iconId > 0) {
                iconRepository.saveDefaultIconPack(iconId.toInt(), setAsDefaultPack)
            }

            if (iconId > 0) {
                messageResIdFlow.value = StringIds.saveSuccess
                status.value = if (allowReplace) SUCCESS_SAVE_AND_APPLY else SUCCESS_SAVE
            } else {
                messageResIdFlow.value = StringIds.saveFailed
                status.value = IDLE
            }
        }
    }

    class ViewModelFactory(
        private val appContext: Context
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a ThemeEditorViewModel, using an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ThemeEditorViewModel(appContext) as T
        }
    }

    /**
     * Cancellation leaves busy true. Any other failure clears it so a later load can run.
     */
    private val initErrorHandler = CoroutineExceptionHandler { _, ex ->
        when (ex) {
            is CancellationException -> {}
            else -> {
                busy = false
            }
        }
    }

    /**
     * Any failure, cancellation included, returns the screen to IDLE.
     */
    private val saveErrorHandler = CoroutineExceptionHandler { _, _ ->
        status.value = IDLE
    }

    /**
     * Unlike saveErrorHandler, a real failure ends in FAILED and cancellation ends in IDLE.
     */
    private val applyExceptionHandler = CoroutineExceptionHandler { _, exception ->
        status.value = when (exception) {
            is CancellationException -> IDLE
            else -> FAILED
        }
    }

    /**
     * Saves the model when there is one, then passes its iconId, or -1 with no model, and the
     * apply flag to saveDefaultIconPack. Neither result is checked before SUCCESS_APPLY.
     */
    fun applyOnly(apply: Boolean, selectedItem: IconModel? = this.selectedItem.value) {
        status.value = LOADING
        viewModelScope.launch(applyExceptionHandler) {
            selectedItem?.let {
                iconRepository.saveIconModel(it)
            }

            iconRepository.saveDefaultIconPack(selectedItem?.iconId ?: -1, apply)
            status.value = SUCCESS_APPLY
        }
    }

    fun deleteIcon() {
        val item = selectedItem.value ?: return

        status.value = LOADING
        viewModelScope.launch(saveErrorHandler) {
            // Deletes by the selected model's id as a one-element list. The selection itself is
            // left unchanged.
            iconRepository.deleteModels(listOf(item.iconId))
            messageResIdFlow.value = StringIds.deleteSuccess
            status.value = SUCCESS_DELETE
        }
    }
}
