/*
 * Loads the app list once, when the view model is created, by calling AppListLoader.loadAppList in
 * viewModelScope and publishing the result through icons. loading turns true before the coroutine
 * starts and false once it finishes. IconViewModelFactory builds the view model with the loader it
 * was given.
 */
package app.icon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.launcher.apps.AppListLoader
import model.AppListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IconViewModel (private val iconChangedRepository: AppListLoader) : ViewModel() {

    private val mutableIcons = MutableStateFlow(emptyList<AppListItem>())
    val icons = mutableIcons.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = mutableLoading


    init {
        loadIcons()
    }

    private fun loadIcons() {
        mutableLoading.value = true
        // invokeOnCompletion runs whether loadAppList returns, throws or is cancelled with the
        // scope, so loading always goes back to false; icons is assigned only on success and
        // otherwise keeps its empty list.
        viewModelScope.launch { mutableIcons.value = iconChangedRepository.loadAppList() }.invokeOnCompletion {
            mutableLoading.value = false
        }
    }

    class IconViewModelFactory(
        private val repository: AppListLoader
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconViewModel(repository) as T
        }
    }
}
