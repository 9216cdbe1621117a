/*
 * Builds the row list for a screen of recent timers: setup, preset title and preset list rows
 * always come first, then a recent section only when some timer is in the Recent state. It reuses
 * TimerListViewModel's repository and items flow and overrides loadTimers, so both the inherited
 * init and this class's init run this version.
 */
package timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.timer.data.TimerManager
import app.timer.list.TimerListItem
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.launch

class RecentTimersViewModel(
    repository: TimerManager
) : TimerListViewModel(repository) {

    /**
     * Returns a RecentTimersViewModel backed by the shared TimerManager for whatever modelClass is
     * requested; the cast is unchecked.
     */
    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecentTimersViewModel(TimerManager.getInstance(appContext)) as T
        }
    }

    init {
        loadTimers()
    }

    override fun loadTimers() {
        viewModelScope.launch {
            // Lấy tất cả timers từ repository
            val allTimers = repository.getAllTimers()

            // Tạo danh sách items cho RV
            val itemList = mutableListOf<TimerListItem>()

            // Luôn thêm setup và preset
            itemList.add(TimerListItem.TimerSetup.instance)
            itemList.add(TimerListItem.PresetTitle.instance)
            itemList.add(TimerListItem.PresetList.instance)

            val recentItems = allTimers.filter { it.state is TimerState.Recent }.map { TimerListItem.RecentItem(it) }
            // The recent title is added only when there is at least one entry, so with no Recent
            // timers the list holds just the three fixed rows.
            if (recentItems.isNotEmpty()) {
                itemList.add(TimerListItem.RecentTitle.instance)
                itemList.addAll(recentItems)
            }

            // Cập nhật StateFlow
            mutableItems.value = itemList
        }
    }
}
