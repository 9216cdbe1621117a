/*
 * Stores each widget's list of world-clock entries as JSON in launcher preferences, keyed by
 * widget id, and shares one instance through obtain(). getClockItems reads a widget's list. If
 * parsing fails, it builds a default list headed by the bundled city that matches the device time
 * zone, saves that list and returns it. saveClockItems writes synchronously, then broadcasts an
 * update on the main thread, plus an optional second broadcast for the dialog.
 */
package com.android.launcher3.feature.clock

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import broadcast.BroadcastSender
import com.android.launcher3.LauncherPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.io.InputStreamReader
import java.util.TimeZone

class ClockRepository(
    val context: Context
) {
    companion object {
        const val CLOCK_DATA_UPDATE_ACTION = "CLOCK_DATA_UPDATE_ACTION"
        const val CLOCK_DIALOG_UPDATE_ACTION = "CLOCK_DIALOG_UPDATE_ACTION"

        private var _instance: ClockRepository? = null

        /**
         * The application context is stored, so the shared instance does not hold on to whichever
         * activity first calls this.
         */
        fun obtain(context: Context): ClockRepository {
            if (_instance == null) {
                _instance = ClockRepository(
                    context = context.applicationContext
                )
            }
            return _instance!!
        }
    }

    val pref: SharedPreferences = LauncherPrefs.get(context)

    private val typeToken = object : TypeToken<List<ClockItem>>() {}.type

    /**
     * A passed item replaces the "Now" placeholder at the head, and the other three entries are
     * fixed, so the result always has four items.
     */
    fun buildDefaultClockItems(item: ClockItem? = null): List<ClockItem> {
        return listOf(
            item ?: ClockItem("Now", "Now", "Now"),
            ClockItem("France", "Europe/Paris", "Paris"),
            ClockItem("USA", "America/New_York", "New York"),
            ClockItem("UK", "Europe/London", "London"),
        )
    }

    suspend fun getAllItemsList(): List<ClockItem> {
        return withContext(Dispatchers.IO) {
            try {
                val inputStream = context.assets.open("cities.json")
                val reader = InputStreamReader(inputStream)
                val jsonString = reader.readText()
                reader.close()

                // A missing or malformed asset, or any read error, falls back to the four built-in
                // defaults instead of throwing.
                return@withContext Gson().fromJson(
                    jsonString,
                    typeToken
                ) as List<ClockItem>
            } catch (e: Exception) {
                return@withContext buildDefaultClockItems()
            }
        }
    }

    suspend fun getClockItems(widgetId: String): List<ClockItem> {
        return withContext(Dispatchers.IO) {
            val json = pref.getString("clock_widget_data_" + widgetId, "")

            try {
                // For a widget with no saved data the string is empty, so Gson yields null; the
                // cast to a non-null list then throws and the catch branch builds defaults.
                return@withContext Gson().fromJson(
                    json,
                    typeToken
                ) as List<ClockItem>
            } catch (e: Exception) {
                val items = getAllItemsList()
                val currentTimeZone = TimeZone.getDefault().id
                // If no city's timezoneId equals the device zone, localTimeItem is null and the
                // "Now" placeholder is kept.
                val localTimeItem = items.firstOrNull { item ->
                    item.timezoneId == currentTimeZone
                }
                val defaultList = buildDefaultClockItems(
                    item = localTimeItem
                )

                // Persisting the defaults means later reads for this widget parse successfully.
                pref.edit()
                    .putString("clock_widget_data_" + widgetId, Gson().toJson(defaultList, typeToken))
                    .apply()

                return@withContext defaultList
            }
        }
    }

    suspend fun saveClockItems(widgetId: String, list: List<ClockItem>, notifyDialog: Boolean = false) {
        withContext(Dispatchers.IO) {
            // commit() writes synchronously, so the data is stored before any receiver is told to
            // reload.
            pref.edit()
                .putString("clock_widget_data_" + widgetId, Gson().toJson(list, typeToken))
                .commit()

            yield()

            withContext(Dispatchers.Main) {
                BroadcastSender.getInstance(context).sendBroadcast(
                    Intent(CLOCK_DATA_UPDATE_ACTION).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    }
                )
                yield()
                if (notifyDialog) {
                    BroadcastSender.getInstance(context).sendBroadcast(
                        Intent(CLOCK_DIALOG_UPDATE_ACTION).apply {
                            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                        }
                    )
                }
            }
        }
    }
}
