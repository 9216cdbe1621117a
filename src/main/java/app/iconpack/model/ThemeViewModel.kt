/*
 * Exposes a paged stream of store items that outlives configuration changes, plus hooks to reload
 * it and to record load time.
 */
package app.iconpack.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.iconpack2.IconPackLoader
import app.jalrovik.viewmodel.ThemeItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The server's icon packs for the "Explore" tab, paged and cached for the activity. */
class ThemeViewModel(private val appContext: Context) : ViewModel() {

    /**
     * Holds the loader from the latest Pager factory call. Paging builds a fresh one after every
     * invalidation, so this must track the newest for invalidate() to reach the live source.
     */
    private var source: IconPackLoader? = null

    /** When the list last finished loading (0 once it shows). */
    var loadedAt = 0L
        private set

    /**
     * Pages hold ten items, and each item is cast to ThemeItem2. cachedIn keeps loaded pages in
     * viewModelScope, so a new collector gets them without another request.
     */
    val iconPages: Flow<PagingData<ThemeItem2>> = Pager(PagingConfig(pageSize = 10)) {
        IconPackLoader(appContext).also { source = it }
    }.flow.map { page -> page.map { it as ThemeItem2 } }.cachedIn(viewModelScope)

    /** The user's data (premium, owned packs) changed: the pages are loaded again. */
    fun onUserDataChanged() {
        // Before the first collection no loader exists yet, so this does nothing.
        source?.invalidate()
    }

    fun onIconsLoaded(time: Long) {
        loadedAt = time
    }
}
