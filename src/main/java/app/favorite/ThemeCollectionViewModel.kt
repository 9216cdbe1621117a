/*
 * Pages the user's themes for one collection type and keeps each theme's premium flag in step with
 * the user's account status. Pages are cached in viewModelScope before the combine with premium
 * status, so a status change re-maps the loaded pages without a new load. getCurrent exposes the
 * result.
 */
package app.favorite

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.paging.MyThemePagingSource
import app.state.StateHolder
import app.mytheme.MyThemeApi as UserApi
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remote.RemoteClient
import ads.AdManagerProvider

class ThemeCollectionViewModel constructor(
    private val context: Context,
    private val themeApi: UserApi,
    private val collectionType: CollectionType
) : StateHolder(collectionType) {
    val refreshTrigger = MutableStateFlow(0)

    // Themes, marked with the user's premium status
    private val pagedThemes: Flow<PagingData<ThemeItem>> =
        Pager(PagingConfig(pageSize = 24)) {
            // Paging calls this factory for each new source, passing whatever value timestamp
            // holds at that moment.
            MyThemePagingSource(
                context,
                themeApi,
                collectionType,
                "",
                timestamp,
            )
        }
            .flow
            .cachedIn(viewModelScope)
            .combine(RemoteClient.instance.userDataFlow.map { it.isPremium }.distinctUntilChanged()) { data, isPremium ->
                data.map<ThemeItem, ThemeItem> {
                    // Only MyTheme rows carry the premium flag, so copy updates just those. Other
                    // rows, such as native ads, pass through unchanged.
                    if (it is ThemeItem.MyTheme) it.copy(isPremium = isPremium) else it
                }
            }

    override fun onCleared() {
        super.onCleared()
        // Releases the native ad manager cached under "my_theme" when the ViewModel is cleared.
        AdManagerProvider.getInstance().getCachedNativeManager("my_theme")
            .close()
    }

    override fun getCurrent(): Flow<PagingData<ThemeItem>> = pagedThemes
}
