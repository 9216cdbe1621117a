/*
 * Exposes a paged list of icon items for one category and optional subcategory, with each item
 * wrapped as a TopItem carrying this screen's position. The Pager's factory reads order, orderBy
 * and selectedId each time it creates a paging source, so updateOrder only affects sources created
 * after it. Each page is combined with a premium flag taken from user data updates, and premium
 * items are marked with that flag.
 */
package app.search2

import app.home.item.HomeItem
import app.icons.data.IconRepository
import remote.RemoteClient
import app.themes.data.ThemeRepositoryPager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.base.model.BaseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ItemListViewModel(
    private val repository: IconRepository,
    private val categoryId: Int,
    private val subCategoryId: Int? = null,
    private val position: Int
) : ViewModel() {
    var selectedId = 0L

    private val _order = MutableStateFlow(IconRepository.SortOrder.DESC)
    val order: StateFlow<IconRepository.SortOrder> = _order.asStateFlow()

    private val _orderBy = MutableStateFlow(IconRepository.SortField.APPLY)
    val orderBy: StateFlow<IconRepository.SortField> = _orderBy.asStateFlow()

    val items = combine(
        Pager(PagingConfig(pageSize = 24)) {
            // selectedId is passed as delayMillis and is read only when a new source is built.
            ThemeRepositoryPager(
                repository,
                categoryId,
                subCategoryId,
                order = order.value,
                orderBy = orderBy.value,
                delayMillis = selectedId
            )
        }.flow.cachedIn(viewModelScope),
        PremiumUserFlow(userDataFlow = RemoteClient.userDataFlow).distinctUntilChanged()
    ) { pagingData, isPremium ->
        pagingData.map {
            // Premium items get withPremium(isPremium) applied before they are wrapped. Every
            // other item is cast to HomeItem unchanged.
            if (it is HomeItem.PremiumItem) {
                HomeItem.TopItem(position, it.withPremium(isPremium) as HomeItem)
            } else {
                HomeItem.TopItem(position, it as HomeItem)
            }
        }
    }.cachedIn(viewModelScope)

    fun updateOrder(order: IconRepository.SortOrder, orderBy: IconRepository.SortField) {
        _order.value = order
        _orderBy.value = orderBy
    }

    // maps each user data update to its premium state
    class PremiumUserFlow(
        private val userDataFlow: Flow<UserData>
    ) : Flow<Boolean> {
        /**
         * Emits isPremium for each user data update. Because distinctUntilChanged is applied where
         * this flow is used, the combine re-maps pages only when the flag actually changes.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            userDataFlow.collect { userData ->
                collector.emit(userData.isPremium)
            }
        }
    }
}
