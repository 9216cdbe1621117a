/*
 * Holds the editor's state: the adjust and filter property lists, the selected shape, the
 * previewed property and a busy flag. The init coroutine builds both lists only from effects this
 * device's EffectFactory supports, publishes them through editorState, and then seeds previewState
 * with the first adjust property. Every built property forwards its callback to effectListener,
 * which the screen can replace at any time. setShape keeps shapeState and drawPaint in step, and
 * readFileSizeMb measures a picked image off the main thread.
 */
package app.photo.editor

import android.content.ContentResolver
import android.media.effect.EffectFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.editor.effects.AdjustType
import app.editor.effects.EditProperties
import app.editor.effects.EditProperty
import app.editor.effects.FilterType
import app.editor.effects.PropertyType
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PhotoEditorViewModel : ViewModel() {

    var imageUri: Uri? = null

    /**
     * Starts with empty lists and no selected filter until the init coroutine fills them.
     */
    private val _editorState = MutableStateFlow(EditProperties(emptyList(), emptyList(), null))
    val editorState: StateFlow<EditProperties> get() = _editorState
    val drawPaint = ShapeBuilder().withShapeOpacity(255)
    val transformState = TextStyleBuilder()

    /* selected shape/mode */
    private val _shapeState = MutableStateFlow<ShapeType>(ShapeType.Brush)
    val shapeState: StateFlow<ShapeType> get() = _shapeState

    /** 当前编辑属性 (亮度/对比度/滤镜等) */
    val previewState = MutableStateFlow<Pair<Int, EditProperty>?>(null)
    val tabState = MutableStateFlow(PropertyType.ADJUST)
    /**
     * Each property's lambda reads this variable when it is called, so a listener assigned later
     * still reaches properties that were built earlier.
     */
    var effectListener: () -> Unit = {}

    var busyState = MutableStateFlow(false)
        private set

    init {
        viewModelScope.launch {
            val adjustProperties = AdjustType.values().mapNotNull {
                // Unsupported effects are dropped, so the list can be shorter than
                // AdjustType.values().
                if (EffectFactory.isEffectSupported(it.effectName)) {
                    EditProperty(
                        it.toString(),
                        it.drawableRes,
                        it.offset.toInt(),
                        PropertyType.ADJUST,
                        it.effectName,
                        it.params,
                        it.defaultValue,
                        it.minValue,
                        it.maxValue,
                    ) { effectListener() }
                } else {
                    null
                }
            }
            val filtersProperties = FilterType.values().mapNotNull {
                // ORIGINAL is kept even when its effect name is unsupported; the enum name is
                // compared with ORIGINAL's toString().
                if (EffectFactory.isEffectSupported(it.effectName) || it.name == FilterType.ORIGINAL.toString()) {
                    EditProperty(
                        it.toString(),
                        it.drawableRes,
                        it.offset.toInt(),
                        PropertyType.FILTERS,
                        it.effectName,
                        it.params,
                        it.defaultValue,
                        it.minValue,
                        it.maxValue,
                    ) { effectListener() }
                } else {
                    null
                }
            }

            // Swaps in both lists while keeping the current selectingFilter.
            val updated = _editorState.value.copy(
                adjustProperties,
                filtersProperties,
                _editorState.value.selectingFilter,
            )
            _editorState.emit(updated)

            // Reads element 0, so when no adjust effect is supported the list is empty and this
            // throws IndexOutOfBoundsException.
            previewState.emit(0 to _editorState.value.adjustProperties[0])
        }
    }

    suspend fun readFileSizeMb(uri: Uri, contentResolver: ContentResolver): Double {
        return withContext(Dispatchers.IO) {
            try {
                // A content URI reads OpenableColumns.SIZE from the provider's first row; any
                // other scheme reads the file on disk.
                val fileSize: Long = if (uri.scheme == "content") {
                    // For content URIs
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    cursor?.use { c ->
                        if (c.moveToFirst()) {
                            // If the SIZE column is absent, getColumnIndex returns -1; getLong may
                            // then throw, and the catch below turns that into 0.0.
                            val sizeIndex = c.getColumnIndex(android.provider.OpenableColumns.SIZE)
                            c.getLong(sizeIndex)
                        } else {
                            0
                        }
                    } ?: 0
                } else {
                    // For file URIs
                    val file = File(uri.path ?: "")
                    // A missing file counts as size 0.
                    if (file.exists()) {
                        file.length()
                    } else {
                        0
                    }
                }

                // Convert to MB (megabytes)
                fileSize.toDouble() / (1024 * 1024)
            } catch (e: Exception) {
                // Any failure reports 0.0, the same as an empty or missing file.
                0.0
            }
        }
    }

    fun setShape(shape: ShapeType) {
        // Both are updated together so the observed shape and the brush builder never disagree.
        _shapeState.value = shape
        drawPaint.withShapeType(shape)
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; this always builds a PhotoEditorViewModel, so a request for
            // another class fails with ClassCastException where the result is used.
            return PhotoEditorViewModel() as T
        }
    }
}
