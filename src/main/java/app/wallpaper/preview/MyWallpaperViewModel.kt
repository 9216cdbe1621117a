/*
 * Serves the user's own wallpapers as paged HomeItems through getCurrent. Each wallpaper item is
 * tagged with the current premium status. The paged flow is cached first and then combined with
 * the premium flag. As a result, a change in premium status remaps the cached pages rather than
 * reloading them from the paging source.
 */
package app.wallpaper.preview

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import ads.AdManagerProvider
import app.items.HomeItem
import app.items.HomeItem.WallpaperItem2
import app.state.StateHolder
import app.wallpaper.cache.MyWallpaperPagingSource
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remote.RemoteClient

class MyWallpaperViewModel(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi,
    private val repository: WallpaperRepository2 = WallpaperRepository2(appContext, wallpaperApi),
    newType: CollectionType
) : StateHolder(newType) {
    /**
     * Captured by the paging source factory, which reads it each time a new source is created.
     */
    private var collectionType = newType
    val refreshTrigger = MutableStateFlow(0)


    // Wallpaper items carry the user's current premium state
    private val wallpapers = combine(
        Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = {
                MyWallpaperPagingSource(appContext, repository, collectionType, timestamp)
            }
        ).flow.cachedIn(viewModelScope),
        RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
    ) { pagingData, isPremium ->
        pagingData.map { item ->
            if (item is WallpaperItem2) {
                // This positional copy keeps the wallpaper and sets the second constructor
                // property to the current premium flag, while other item types pass through
                // unchanged.
                item.copy(item.wallpaper, isPremium)
            } else {
                item
            }
        }
    }

    override fun getCurrent(): Flow<PagingData<HomeItem>> =
        wallpapers

    override fun onCleared() {
        super.onCleared()

        // The manager is looked up by key at clear time instead of being held in a field, so it
        // has to be the same instance the screen used for it to be closed.
        AdManagerProvider.getInstance().getCachedNativeManager("my_wallpaper").close()
    }
}
