/*
 * Loads one timer by id for a detail screen and saves edits to it. loadTimer runs at creation and
 * replaces the initial placeholder in timerFlow with the repository's timer. updateLabel and
 * updateImageUri each copy the current value with new fields, insert that copy into the
 * repository, then publish it.
 */
package timer.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.timer.data.TimerManager
import app.timer.update.TimerUpdater
import app.util.UriUtils
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TimerDetailViewModel(val repository: TimerManager, val timerId: Int) : ViewModel() {
    /**
     * Until loadTimer finishes, the flow holds a placeholder with id 0 and empty strings; the
     * update methods skip their work only when the value is null.
     */
    private val mutableTimerFlow = MutableStateFlow<Timer?>(Timer(0, 0, TimerState.Idle, false, "", "", "", 0L, "", false))
    public val timerFlow: StateFlow<Timer?> get() = mutableTimerFlow
    var isReady = true

    class Factory(private val appContext: Context, private val timerId: Int) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TimerDetailViewModel(TimerManager.getInstance(appContext), timerId) as T
        }
    }

    init {
        loadTimer()
    }

    fun loadTimer() {
        viewModelScope.launch {
            val timer = repository.getTimerById(timerId)
            mutableTimerFlow.value = timer
        }
    }

    fun updateLabel(newLabel: String) {
        val timer = timerFlow.value?.copy(label = newLabel)
        if (timer != null) {
            viewModelScope.launch {
                // The new value is published only after the insert returns, so timerFlow never
                // shows a label that the insert has not yet handled.
                repository.insertTimer(timer)

                mutableTimerFlow.value = timer
                // TimerUpdater is notified here only for running timers, whereas updateImageUri
                // notifies it in any state.
                if (timer.state is TimerState.Running) {
                    TimerUpdater.onTimerUpdated(repository.context, timer.id)
                }
            }
        }
    }

    fun updateImageUri(uriImage: Uri?) {
        if (uriImage == null) return
        // The Uri is stored as its string form in soundUri, and soundTitle comes from
        // UriUtils.resolve.
        val timer = timerFlow.value?.run { copy(soundUri = uriImage.toString(), soundTitle = UriUtils.resolve(repository.context, uriImage)) }
        if (timer != null) {
            viewModelScope.launch {
                repository.insertTimer(timer)
                mutableTimerFlow.value = timer
                TimerUpdater.onTimerUpdated(repository.context, timer.id)
            }
        }
    }
}
