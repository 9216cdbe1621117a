/*
 * Points all three notification icon slots at one drawable, so changing clockweather_ic_alarm
 * changes all three.
 */
package app.resids

/** Icons of the clock app's alarm and timer notifications. */
object AlarmConfig {
    @JvmField val notificationIcon = R.drawable.clockweather_ic_alarm
    @JvmField val smallIcon = R.drawable.clockweather_ic_alarm
    @JvmField val actionIcon = R.drawable.clockweather_ic_alarm
}
