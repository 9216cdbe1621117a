/*
 * Holds the icon being edited as a nullable model in a state flow, along with a baseline copy in
 * selectedIcon that marks the last loaded or created state. The model arrives through loadIcon or
 * applyStyle, each of which does nothing once a model exists. updateIconUrl, updateIcon and
 * discardChanges then change it. saveIcon and renameIcon write it through the repository and
 * report progress in saveStatus, and hasUnsavedChanges compares the live model with the baseline.
 */
package app.jalrovik.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.icon.render.IconShape.ShapeStyle
import app.icon.render.ShapeFactory
import app.icon2.IconModel
import app.icon2.IconModel.IconSource
import app.iconpack.LaunchGuard
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.jalrovik.state.SaveStatus
import app.icon2.copy
import app.icon2.defaultIconModel

open class EditorViewModel(
    private val iconRepository: IconRepository
) : ViewModel() {
    /**
     * Baseline used by discardChanges and hasUnsavedChanges; it is set only when a model is loaded
     * or created, not when one is saved.
     */
    protected var selectedIcon: IconModel? = null
    protected val mutableIconState = MutableStateFlow<IconModel?>(null)

    val iconState: StateFlow<IconModel?>
        get() = mutableIconState

    /**
     * Maps each upstream model to its nested style, emitting null when the model or its style is
     * null.
     */
    private class StyleFlow(private val upstream: Flow<IconModel?>) : Flow<ShapeStyle?> {
        override suspend fun collect(collector: FlowCollector<ShapeStyle?>) {
            upstream.collect { model ->
                collector.emit(model?.style?.style) // Map and emit style
            }
        }
    }

    /**
     * Eagerly started, so it collects from construction onward and always mirrors the current
     * model's style.
     */
    val iconFlow: StateFlow<ShapeStyle?> = StyleFlow(iconState).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * Starts from the launcher check at construction; updateSaveEnabled re-reads it later.
     */
    private val saveState = MutableStateFlow(LaunchGuard.INSTANCE.isCustomLauncher())
    val saveStateFlow: StateFlow<Boolean>
        get() = saveState
    private val saveStatus = MutableStateFlow<SaveStatus>(SaveStatus.IDLE)
    val saveStatusFlow: StateFlow<SaveStatus>
        get() = saveStatus

    var selectedIndex: Int = 0
    var animationType: AnimationType = AnimationType.SLIDE

    /**
     * Does nothing without a model; otherwise it goes LOADING, then SUCCESS_SAVE, or back to IDLE
     * if saving throws.
     */
    fun saveIcon() {
        val result = iconState.value ?: return
        saveStatus.value = SaveStatus.LOADING
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            saveStatus.value = SaveStatus.IDLE
        }) {
            iconRepository.saveIconModel(result)
            saveStatus.value = SaveStatus.SUCCESS_SAVE
        }
    }

    fun renameIcon(name: String) {
        val result = iconState.value ?: return
        saveStatus.value = SaveStatus.LOADING
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            saveStatus.value = SaveStatus.IDLE
        }) {
            // Saves a copy with the id cleared to 0 and the source forced to LOCAL; the live model
            // itself is left unchanged.
            val model = result.copy(
                iconId = 0,
                name = name,
                type = IconSource.LOCAL,
            )
            iconRepository.saveIconModel(model)
            saveStatus.value = SaveStatus.SUCCESS_SAVE

        }
    }

    /**
     * Returns false only when the url equals the current wallpaper; otherwise it stores a copy
     * carrying the new url.
     */
    fun updateIconUrl(url: String): Boolean {
        if (iconState.value?.wallpaper == url) return false
        return mutableIconState.value?.copy(wallpaper = url).also {
            mutableIconState.value = it
        }.let { true }
    }

    /**
     * Loads at most once per view model, skips the -1 id, and leaves state untouched when the
     * repository returns null.
     */
    open fun loadIcon(iconId: Int) {
        if (mutableIconState.value != null) return
        if (iconId == -1) return
        viewModelScope.launch {
            val icon = iconRepository.getModelById(iconId)
            icon?.let {
                selectedIcon = it
                mutableIconState.value = it
            }
        }
    }

    fun applyStyle(style: ShapeStyle) {
        // Only builds a fresh model when none exists yet; setting the baseline and the state
        // together means hasUnsavedChanges is false right after.
        if (iconState.value != null) return
        selectedIcon = defaultIconModel().copy(
            style = ShapeFactory.INSTANCE.create(style),
        )
        mutableIconState.value = selectedIcon
    }

    fun updateSaveEnabled() {
        viewModelScope.launch {
            saveState.emit(LaunchGuard.INSTANCE.isCustomLauncher())
        }
    }

    fun updateIcon(index: Int, behavior: (IconModel, Int) -> IconModel) {
        val curState = iconState.value ?: return
        // Retries until no other write lands between reading the state and replacing it.
        while (true) {
            val old = mutableIconState.value
            val updated = behavior(curState, index)
            if (mutableIconState.compareAndSet(old, updated)) return
        }
    }

    fun discardChanges() {
        // Restores the baseline, passed through adaptToShape, or clears the model when there is no
        // baseline.
        mutableIconState.value = selectedIcon?.adaptToShape()
    }

    fun hasUnsavedChanges(): Boolean {
        // The live id is overwritten with the baseline id before comparing, so a model differing
        // only in id, such as 5 versus 7, counts as unchanged; with no model and no baseline this
        // is null != null, which gives false.
        return (iconState.value?.copy(
            iconId = selectedIcon?.iconId ?: 0
        )) != selectedIcon
    }

    class EditorViewModelFactory(
        private val iconRepository: IconRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds an EditorViewModel whatever class is requested.
            return EditorViewModel(iconRepository) as T
        }
    }
}
