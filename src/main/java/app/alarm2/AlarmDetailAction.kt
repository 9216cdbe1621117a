package app.alarm2

/** An edit made on the alarm detail screen, handed to AlarmViewModel.onEditEvent. */
sealed class AlarmDetailAction {
    data class UpdateTime(val minutes: Int) : AlarmDetailAction()
    data class UpdateLabel(val label: String) : AlarmDetailAction()
    data class ToggleEnabled(val enabled: Boolean) : AlarmDetailAction()
    data class RepeatSumChanged(val days: Int) : AlarmDetailAction()
    data class SoundPicked(val title: String, val uri: String) : AlarmDetailAction()
}
