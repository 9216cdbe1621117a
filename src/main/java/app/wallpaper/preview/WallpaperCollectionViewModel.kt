/*
 * Exposes cached wallpaper collections as a paged flow of BaseItem. Each loaded entry is wrapped
 * in WallpaperCollectionItemImpl.
 */
package app.wallpaper.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.ralvetra.base.model.BaseItem
import app.items.WallpaperCollectionItem.WallpaperCollectionItemImpl
import app.wallpaper.cache.CachePagingSource
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WallpaperCollectionViewModel(
    private val repository: WallpaperRepository2
) : ViewModel() {
    /**
     * Read when the factory creates a CachePagingSource, so a change applies only to sources
     * created after it.
     */
    var lastRefreshed: Long = 0L

    /**
     * The explicit type arguments on the inner map widen each page to BaseItem, so that it matches
     * the declared type.
     */
    val pagedWallpapers: Flow<PagingData<BaseItem>> =
        Pager(
            config = PagingConfig(pageSize = 24),
            pagingSourceFactory = { CachePagingSource(repository, lastRefreshed) }
        ).flow
            .map { pagingData ->
                pagingData.map<_, BaseItem> { WallpaperCollectionItemImpl(it) }
            }.cachedIn(viewModelScope)
}
