package model

/** One weekday of the repeat sheet: its bit in Alarm.days (Monday is bit 0) and whether it is chosen. */
data class AlarmRepeat(val bit: Int, val name: String, var selected: Boolean)
