/*
 * Writes the picked alarm and timer sounds under the keys AlarmUtils reads them back from, and
 * offers short top-level access to the shared preferences and the screen width.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/** The sounds last picked for new alarms and timers, kept in the clock app's preferences. */
class ClockConfig(private val prefs: SharedPreferences) {
    fun setAlarmSound(uri: String) {
        prefs.edit().putString("alarm_sound", uri).apply()
    }

    fun setTimerSound(uri: String) {
        prefs.edit().putString("timer_sound", uri).apply()
    }
}

/**
 * A fresh wrapper on each call, over the same preferences file.
 */
fun config(context: Context): ClockConfig = ClockConfig(AlarmUtils.getPreferences(context))

/** The clock app's preferences (current tab, picker positions, sounds). */
fun prefs(context: Context): SharedPreferences = AlarmUtils.getPreferences(context)

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
