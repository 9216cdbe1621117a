/*
 * Editor variant that fills the model from the icon API through IconFetcher instead of the
 * repository, while saving, renaming and change tracking stay in the base class. The factory
 * builds it with only a context, so the API comes from ServiceLocator and the repository from its
 * shared instance.
 */
package app.jalrovik.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.IconApi
import app.api.IconFetcher
import app.services.ServiceLocator
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPreviewViewModel(
    val appContext: Context,
    private val iconPackApi: IconApi = ServiceLocator.getConfigStore(),
    private val iconRepository: IconRepository = IconRepository.getInstance(appContext),
) : EditorViewModel(iconRepository) {
    /**
     * Keeps the base guards (load once, skip -1) and leaves state unchanged when the fetch returns
     * null.
     */
    override fun loadIcon(iconId: Int) {
        if (mutableIconState.value != null) return
        if (iconId == -1) return
        viewModelScope.launch {
            val response = IconFetcher.fetchIcon(iconPackApi, appContext, iconId)
            response?.let {
                // The response-to-model conversion runs on the Default dispatcher, and the state
                // is assigned back on the launching context.
                val icon = withContext(Dispatchers.Default) {
                    it.toIconModel()
                }
                selectedIcon = icon
                mutableIconState.value = icon
            }
        }
    }

    class IconPreviewViewModelFactory(
        private val appContext: Context
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns an IconPreviewViewModel whatever class is requested, using default
            // dependencies.
            return IconPreviewViewModel(appContext) as T
        }
    }
}
