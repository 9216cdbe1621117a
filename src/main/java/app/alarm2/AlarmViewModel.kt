/*
 * Keeps the alarm list screen and the alarm edit screen in step with an AlarmRepository. The list
 * is held as ListItem rows in a StateFlow: a header, an optional tip banner, then either alarm
 * rows or an empty row. loadAlarm fills the edit state, onEditEvent and toggleRepeatDay change it,
 * and beginSave writes it to the repository and patches the list in place. Toggles, deletes,
 * repository broadcasts and banner changes either patch the list or fall back to loadScreenState,
 * which reloads it. A repository update listener is registered on construction and removed in
 * onCleared.
 */
package app.alarm2

import alarm.AlarmRepository
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmIntentsKt.currentMinuteOfDay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Alarm
import model.AlarmRepeat
import utils.AlarmUtils

class AlarmViewModel(private val repository: AlarmRepository) : ViewModel() {

    /**
     * Only this class writes the list; observers get the read-only StateFlow below.
     */
    private val _alarms = MutableStateFlow<List<ListItem>>(emptyList())
    val alarms: StateFlow<List<ListItem>> get() = _alarms.asStateFlow()

    /**
     * Null until loadAlarm finishes, and again at the start of each loadAlarm call.
     */
    private val _editAlarm = MutableStateFlow<Alarm?>(null)
    val editAlarm: StateFlow<Alarm?> = _editAlarm.asStateFlow()

    /**
     * Blocks a second beginSave while one save coroutine is still running.
     */
    private val _saving = MutableStateFlow<Boolean>(false)
    val saving: StateFlow<Boolean> get() = _saving.asStateFlow()

    /**
     * Null until updateRepeatDays runs, and toggleRepeatDay leaves a null list unchanged.
     */
    private val _repeats = MutableStateFlow<List<AlarmRepeat>?>(null)
    val repeats: StateFlow<List<AlarmRepeat>?> = _repeats.asStateFlow()

    /**
     * The returned function unregisters the listener, and onCleared calls it.
     */
    private val removeAlarmReceiver = repository.registerUpdateListener(::handleAlarmIntent)

    /**
     * Only stored here, through setPendingToggle and clearPendingToggle; nothing in this class
     * reads it.
     */
    var pendingToggle: Pair<Int, Boolean>? = null
        private set

    /**
     * Decides whether the OptimizeTipItem banner row is added after the header; refreshTimeFormat
     * re-reads it.
     */
    private var use24HourFormat = repository.isRestricted
    /**
     * Alarm as loaded by loadAlarm; null means beginSave treats the save as a new alarm.
     */
    private var currentAlarm: Alarm? = null

    init {
        viewModelScope.launch {

            // Shows header plus loading row until the first repository read returns.
            _alarms.value =
                listOf(ListItem.HeaderItem.INSTANCE, ListItem.LoadingItem.INSTANCE)
            var alarmList = repository.getAlarms()

            if (alarmList.isEmpty()) {
                // Default alarms are added only when the store is empty, and the list is re-read
                // only if adding them reported success.
                if (repository.addDefaultAlarms())
                    alarmList = repository.getAlarms()
            }

            val alarmItems = buildList {
                add(ListItem.HeaderItem.INSTANCE)

                //Set banner
                if (use24HourFormat)
                    add(ListItem.OptimizeTipItem.INSTANCE)
            } + if (alarmList.isEmpty()) listOf(ListItem.EmptyItem(false)) else alarmList.map() {
                ListItem.AlarmItem(it)
            }


            _alarms.value = alarmItems
        }
    }

    /**
     * Handles repository broadcasts; any action other than DISABLE_ALARM_ACTION is ignored.
     */
    private fun handleAlarmIntent(intent: Intent) {
        when (intent.action) {
            "DISABLE_ALARM_ACTION" -> {
                // A missing extra gives -1, which matches no row and leads to a full reload.
                val alarmId = intent.getIntExtra("alarm_id", -1)
                val currentAlarm = alarms.value.find { it is ListItem.AlarmItem && it.data.id == alarmId }

                if (currentAlarm is ListItem.AlarmItem) {
                    // Only the matching row is replaced, with a disabled copy; the order and the
                    // other rows stay as they were.
                    _alarms.value = _alarms.value.map {
                        if (it is ListItem.AlarmItem && it.viewType == currentAlarm.viewType)
                            ListItem.AlarmItem(currentAlarm.data.copy(isEnabled = false))
                        else it
                    }
                } else
                    viewModelScope.launch { loadScreenState() }
            }
        }
    }

    /**
     * Builds the same row layout as init, but never adds default alarms.
     */
    private suspend fun loadAlarmItems() = buildList {
        add(ListItem.HeaderItem.INSTANCE)

        //Set banner
        if (use24HourFormat)
            add(ListItem.OptimizeTipItem.INSTANCE)

    } + repository.getAlarms().let {
        if (it.isEmpty()) listOf(ListItem.EmptyItem(false))
        else it.map {
            ListItem.AlarmItem(it)
        }
    }

    /**
     * The loading row is shown first, so observers see the list go to loading before the rows
     * arrive.
     */
    private suspend fun loadScreenState() {
        _alarms.value =
            listOf(ListItem.HeaderItem.INSTANCE, ListItem.LoadingItem.INSTANCE)

        _alarms.value = loadAlarmItems()
    }

    /**
     * Only touches scheduling: enabled alarms get their next trigger scheduled, disabled ones are
     * cancelled.
     */
    private fun saveAlarm(alarm: Alarm) {
        if (alarm.isEnabled)
            repository.scheduleNextAlarm(alarm)
        else
            repository.cancelAlarm(alarm)
    }

    /**
     * Adds up the bits of the selected options, for example bits 1 and 4 give 5; with no options
     * loaded the result is 0.
     */
    fun selectedRepeatSum() =
        _repeats.value?.filter { it.selected }?.sumOf { it.bit } ?: 0

    /**
     * Returns false without doing anything if a save is already running or nothing is being
     * edited; otherwise starts the save and returns true.
     */
    fun beginSave(): Boolean {
        if (saving.value) return false

        val alarm = editAlarm.value ?: return false

        _saving.value = true

        viewModelScope.launch {
            // With no repeat days, time 480 and current minute 600 gives -2 (next day), while time
            // 700 gives -1 (later today).
            if (alarm.days <= 0) {
                //Smart Repeat
                //if the alarm is in future set as -1 / if the alarm is set on the past add the next day
                alarm.days = if (alarm.timeInMinutes > currentMinuteOfDay()) -1 else -2
            }

            alarm.isEnabled = true
            //register alarm in the db
            val alarmId = repository.updateAlarm(alarm).toInt()
            // A non-positive id means the write failed; the coroutine stops without scheduling,
            // and invokeOnCompletion still clears saving.
            if (alarmId <= 0) return@launch

            alarm.id = alarmId

            //same minute as before: the list order is unchanged, so replace only the old item
            if (currentAlarm?.timeInMinutes == alarm.timeInMinutes) {

                //get the current list to store
                var list = _alarms.value
                //replace the alarm with new one
                list = list.map {
                    if (it is ListItem.AlarmItem && it.data.id == alarm.id)
                        ListItem.AlarmItem(alarm)
                    else it
                }

                _alarms.value = list

                saveAlarm(alarm)

                return@launch
            }

            // Compares the freshly loaded rows with the shown rows to tell an insert (one more
            // row) from an edit that moved (same count).
            val newItems = loadAlarmItems()
            if (newItems.size == alarms.value.size + 1) {
                //[All][][][][newAlarm]
                // OR
                //[All][newAlarm][][][]

                val newAlarm = newItems.find { it.viewType == alarmId }
                if (newAlarm is ListItem.AlarmItem) {
                    // The new row goes in at its loaded index, so with 4 shown rows and i = 2 the
                    // result is two old rows, the new row, then the last two.
                    val i = newItems.indexOf(newAlarm)

                    val list = alarms.value
                    _alarms.value =
                        if (i < 0 || i >= list.size) list + newAlarm
                        else
                            list.take(i) + newAlarm + list.takeLast(list.size - i)
                } else
                //saved alarm not found in the loaded list, load again from the db
                    loadScreenState()


            } else if (newItems.size == alarms.value.size && currentAlarm != null) {
                val newAlarm = newItems.find { it.viewType == alarmId }

                if (newAlarm is ListItem.AlarmItem) {
                    // Maps each row's viewType to its position in the loaded list, so the shown
                    // rows can be put in that order.
                    val indexMap = HashMap<Int, Int>().apply {
                        newItems.forEachIndexed { i, item ->
                            put(item.viewType, i)
                        }
                    }

                    // Rows missing from the loaded list get -1 and sort to the front; the edited
                    // row is swapped for its loaded version.
                    val list = alarms.value
                        .sortedWith(
                            compareBy { indexMap[it.viewType] ?: -1 }
                        ).map {
                            if (it.viewType == newAlarm.viewType)
                                newAlarm
                            else it
                        }

                    _alarms.value = list

                } else
                //saved alarm not found in the loaded list, load again from the db
                    loadScreenState()
            } else
            //new insert list do not match the size load now from the db instead of filtering again the inserted alarm
                loadScreenState()

            saveAlarm(alarm)
        }.invokeOnCompletion {
            _saving.value = false
        }

        return true
    }

    fun loadAlarm(id: Int) {
        //clear old data
        _editAlarm.value = null

        viewModelScope.launch {

            // An id of zero or below starts a new alarm at the current minute with a label from
            // AlarmUtils.
            if (id <= 0) {
                val minute = currentMinuteOfDay()
                val label = AlarmUtils.alarmLabel(repository.getContext())
                _editAlarm.value = Alarm(
                    timeInMinutes = minute,
                    label = label
                )

                currentAlarm = null
            } else {
                // An unknown id falls back to a fresh alarm at the current minute, and
                // currentAlarm is set to that fallback as well.
                _editAlarm.value =
                    repository.getAlarmById(id) ?: Alarm(timeInMinutes = currentMinuteOfDay())
                currentAlarm = _editAlarm.value
            }
        }
    }

    fun setPendingToggle(id: Int, enabled: Boolean) {
        pendingToggle = Pair(id, enabled)
    }

    fun clearPendingToggle() {
        pendingToggle = null
    }

    /**
     * Returns true only when the row exists and its enabled state differs from the request; the
     * repository work then runs in the background.
     */
    fun toggleAlarm(id: Int, enabled: Boolean): Boolean {
        val alarm = alarms.value.find { it is ListItem.AlarmItem && it.data.id == id }
        return if (alarm is ListItem.AlarmItem && alarm.data.isEnabled != enabled) {
            viewModelScope.launch {
                val toggled = repository.setAlarmEnabled(id, enabled)
                // If the repository refuses the change, the list is reloaded to show the stored
                // state.
                if (!toggled) {
                    loadScreenState()
                    return@launch
                }

                val alarmItem = alarm.data

                //a one-time alarm whose minute has already passed today moves to the next day (-2)
                if (alarmItem.days == -1 && alarmItem.timeInMinutes <= currentMinuteOfDay()) {
                    alarmItem.days = -2
                    repository.removeAlarms(
                        alarmItem.id,
                        alarmItem.days
                    )
                }

                Log.d(
                    "AlarmViewModel",
                    "toggleAlarm: success ${alarmItem.label} ${alarmItem.hashCode()} $enabled"
                )

                // Changes the Alarm object held by the list row directly; _alarms is not
                // reassigned here.
                alarmItem.isEnabled = enabled
                saveAlarm(alarmItem)
            }
            true
        } else
            false
    }

    fun onEditEvent(event: AlarmDetailAction) {
        val currentAlarm = _editAlarm.value

        // Each action makes a copy of the edited alarm; ToggleEnabled changes the vibrate field.
        // With nothing being edited the result stays null.
        val newAlarm = when (event) {
            is AlarmDetailAction.UpdateLabel -> currentAlarm?.copy(label = event.label)
            is AlarmDetailAction.UpdateTime -> currentAlarm?.copy(timeInMinutes = event.minutes)
            is AlarmDetailAction.RepeatSumChanged -> currentAlarm?.copy(days = event.days)
            is AlarmDetailAction.SoundPicked ->
                currentAlarm?.copy(
                    soundTitle = event.title,
                    soundUri = event.uri
                )

            is AlarmDetailAction.ToggleEnabled -> currentAlarm?.copy(vibrate = event.enabled)
        }

        _editAlarm.value = newAlarm
    }

    fun toggleRepeatDay(alarmRepeat: AlarmRepeat) {
        // Rebuilds the options with the matching day's bit flipped and hands back a new list.
        _repeats.update { repeatList ->
            repeatList?.let { list ->
                list.find { it.bit == alarmRepeat.bit }?.let { repeat ->
                    AlarmUtils.repeatOptions(
                        repository.getContext(),
                        list.filter { it.selected }.sumOf { it.bit } xor repeat.bit
                    )
                }
            } ?: repeatList
        }
    }

    fun deleteAlarm(alarm: Alarm) {
        viewModelScope.launch {
            //Optimistic delete to match the ui
            _alarms.value =
                _alarms.value.filterNot { it is ListItem.AlarmItem && it.data.id == alarm.id }

            // The empty row is added only when the header is the one row left after the removal.
            if (_alarms.value.size == 1) {
                val first = _alarms.value.first()
                if (first == ListItem.HeaderItem.INSTANCE)
                    _alarms.value = listOf(ListItem.HeaderItem.INSTANCE, ListItem.EmptyItem(false))
            }

            // A true result from repository.saveAlarm cancels the scheduled alarm; a false result
            // reloads the list.
            if (repository.saveAlarm(alarm))
                repository.cancelAlarm(alarm)
            else
            //No alter option but load again to the real state
                loadScreenState()
        }
    }

    fun refreshTimeFormat() {
        val newValue = repository.isRestricted
        // Reloads only when the value has changed, so repeated calls with no change cost nothing.
        if (newValue != use24HourFormat) {
            use24HourFormat = newValue

            //reload the list with the banner state
            viewModelScope.launch {
                loadScreenState()
            }
        }
    }

    fun updateRepeatDays(context: Context) {
        // Builds the options from the edited alarm's days value, or from 0 when nothing is being
        // edited.
        _repeats.value = AlarmUtils.repeatOptions(context, _editAlarm.value?.days ?: 0)
    }

    class AlarmViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds an AlarmViewModel on the repository singleton, whatever modelClass is
            // asked for; the cast is unchecked.
            return AlarmViewModel(AlarmRepository.getInstance(context)) as T
        }
    }

    override fun onCleared() {
        super.onCleared()
        removeAlarmReceiver()
    }
}
