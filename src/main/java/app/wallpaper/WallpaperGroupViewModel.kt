/*
 * Filters wallpaper items by category: loadWallpapers gathers the matching groups' items on a
 * background dispatcher and publishes them as one new list, which observers read through
 * getWallpapers. Instances come from obtain and are scoped to a fragment.
 */
package app.wallpaper

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperGroupViewModel : ViewModel() {
    private val wallpapers: MutableLiveData<ArrayList<Any>> = MutableLiveData()
    val getWallpapers: LiveData<ArrayList<Any>>
        get() = wallpapers

    /**
     * Each call replaces the previous list, and if no group matches, an empty list is still
     * published.
     */
    fun loadWallpapers(category: String, wallpaperGroups: List<WallpaperGroup>) {
        viewModelScope.launch {
            // Collect the items of every group in the requested category off the main thread
            val ret = withContext(Dispatchers.Default) {
                arrayListOf<Any>().apply {
                    wallpaperGroups.forEach {
                        if (it.category == category) addAll(it.wallpaperItems)
                    }
                }
            }
            // This runs back on viewModelScope's main dispatcher, where assigning value directly
            // is allowed.
            wallpapers.value = ret
        }
    }

    companion object {
        fun obtain(fragment: Fragment): WallpaperGroupViewModel {
            fragment.requireActivity().applicationContext
            // Scoped to the fragment, so the instance survives configuration changes but is not
            // shared with other fragments.
            return ViewModelProvider(fragment)
                .get(WallpaperGroupViewModel::class.java)
        }
    }
}
