package timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.timer.data.TimerManager
import app.timer.list.TimerListItem
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class TimerListViewModel(
    val repository: TimerManager
) : ViewModel() {
    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TimerListViewModel(TimerManager.getInstance(appContext)) as T
        }
    }
    /**
     * Empty until the first loadTimers coroutine finishes.
     */
    protected val mutableItems = MutableStateFlow<List<TimerListItem>>(listOf())
     val items: StateFlow<List<TimerListItem>> get() = mutableItems

    init {
        loadTimers()
    }

    /**
     * Row order: header, then active timers or the setup item, then the Recent title and Recent
     * timers.
     */
    open fun loadTimers() {
        viewModelScope.launch {
            // Lấy tất cả timers từ repository
            val allTimers = repository.getAllTimers()

            // Tạo danh sách items cho RV
            val itemList = mutableListOf<TimerListItem>()

            // Luôn thêm header
            itemList.add(TimerListItem.TimerHeader.instance)

            // Lọc ra các timer đang chạy hoặc tạm dừng
            val activeTimers = allTimers.filter {
                // Both Running and Paused timers count as active.
                it.state is TimerState.Running || it.state is TimerState.Paused
            }

            // Nếu không có active timer, thêm setup item
            if (activeTimers.isEmpty()) {
                itemList.add(TimerListItem.TimerSetup.instance)
            } else {
                // Thêm tất cả active timers vào danh sách
                itemList.addAll(activeTimers.map { TimerListItem.TimerItem(it) })
            }


            val recentItems = allTimers.filter { it.state is TimerState.Recent }.map { TimerListItem.RecentItem(it) }
            if (recentItems.isNotEmpty()) {
                itemList.add(TimerListItem.RecentTitle.instance)
                itemList.addAll(recentItems)
            }

            // Cập nhật StateFlow
            mutableItems.value = itemList
        }
    }


    /**
     * Insert timer and mark it as the most recent option
     */
    suspend fun markTimerRecent(timer: Timer): Timer {
        // The id returned by insertTimer is narrowed to Int.
        val timerId = repository.insertTimer(timer).toInt()

        // loadTimers returns without waiting for its coroutine, so items.value may still hold the
        // earlier list.
        loadTimers()
        // A Recent entry matches on seconds and label only; other fields are ignored.
        val item = items.value.firstOrNull { it is TimerListItem.RecentItem && it.timer.seconds == timer.seconds && it.timer.label == timer.label }
        if (item == null) {
            repository.insertTimer(timer.copy(state = TimerState.Recent))
        }
        // Positional copy: timerId replaces the first constructor property of Timer.
        return timer.copy(timerId)
    }
}
