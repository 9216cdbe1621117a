package model

/**
 * One row of the `alarm` table (see ClockDatabase_Impl). [days] is -1 for "later today", -2 for
 * "tomorrow", otherwise a weekday bitmask with Monday as bit 0.
 */
data class Alarm(
    var id: Int = 0,
    var timeInMinutes: Int = 0,
    var days: Int = 0,
    var isEnabled: Boolean = true,
    var vibrate: Boolean = true,
    var soundTitle: String = "",
    var soundUri: String = "",
    var label: String = "",
    var oneShot: Boolean = false,
    var snooze: Boolean = true,
)
