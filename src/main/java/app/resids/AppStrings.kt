/*
 * Maps clock string ids to the names its alarm, timer, lap and world clock code reads, and several
 * names share one resource. @JvmField turns each property into a static field, so Java reads
 * AppStrings.alarmTitle directly. The fields are not const, so Java cannot use them as switch case
 * labels.
 */
package app.resids

/** String resources of the clock app (alarms, timers, world clock), by the names its code uses. */
object AppStrings {
    @JvmField val alarmTitle = R.string.clock_alarm_title
    @JvmField val alarmLabel = R.string.clock_alarm_label
    /**
     * alarmLabel and defaultAlarmLabel are one resource. To give the default its own text, point
     * this line at a new string.
     */
    @JvmField val defaultAlarmLabel = R.string.clock_alarm_label
    @JvmField val dismissAction = R.string.clock_dismiss
    @JvmField val dismiss = R.string.clock_dismiss
    @JvmField val snoozeAction = R.string.clock_snooze
    @JvmField val snooze = R.string.clock_snooze
    @JvmField val delete = R.string.clock_delete
    @JvmField val deleteActionLabel = R.string.clock_delete
    @JvmField val stopActionLabel = R.string.clock_stop
    @JvmField val notificationError = R.string.clock_notification_error
    @JvmField val removeFailed = R.string.clock_remove_failed
    @JvmField val missingAlarmTitle = R.string.clock_missed_alarm_title
    @JvmField val missingAlarmMessage = R.string.clock_missed_alarm_message
    @JvmField val defaultTimerLabel = R.string.clock_timer_label
    @JvmField val timerChannelName = R.string.clock_timer_channel_name
    @JvmField val timerChannelDescription = R.string.clock_timer_channel_description
    @JvmField val timerErrorMessage = R.string.clock_timer_error
    @JvmField val lapFormat = R.string.clock_lap_format
    @JvmField val edit = R.string.clock2_edit
    @JvmField val done = R.string.clock2_done
    @JvmField val alarmsTitle = R.string.clock2_alarms_title
    @JvmField val world_clock = R.string.clock2_world_clock_title
    @JvmField val infoRepeating = R.string.clock2_info_repeating
    @JvmField val infoOnce = R.string.clock2_info_once
    @JvmField val defaultSoundLabel = R.string.clock2_default_sound
    @JvmField val saveFailed = R.string.clock2_save_failed
    @JvmField val timersTitle = R.string.clock2_timers_title
    /**
     * The empty-state text comes from a clock3 resource, while the titles come from clock2 ones.
     */
    @JvmField val worldClockEmptyText = R.string.clock3_world_empty
    /**
     * Same resource as world_clock, under a camelCase name.
     */
    @JvmField val worldClockTitle = R.string.clock2_world_clock_title
}
