/*
 * Keeps the user's world clocks as database rows and keeps their display order in preferences as a
 * "|"-joined string of timezone ids. Adding a clock puts its id at the front of that order, and
 * removing one drops it from both stores. Reading sorts the rows by their position in the stored
 * order. A one-time seeding step inserts a clock for the device's zone and three fixed cities, and
 * the city catalog comes from a JSON asset parsed with Gson.
 */
package worldclock

import android.content.Context
import android.icu.util.TimeZone
import android.util.Log
import android.widget.Toast
import androidx.core.content.edit
import app.resids.AppStrings
import app.utils.getPreferences
import app.worldclock.WorldClock
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.clockios.lib.world_clock.model.WorldClockData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorldClockRepository private constructor(private val context: Context) {

    companion object {
        private var INSTANCE: WorldClockRepository? = null
        fun get(context: Context): WorldClockRepository {
            if (INSTANCE == null) {
                // Only the application context is stored, so the shared instance does not hold on
                // to the caller's activity.
                INSTANCE = WorldClockRepository(context.applicationContext)
            }
            return INSTANCE!!
        }
    }

    private val dao = ClockDatabase.getInstance(context).worldClockDao()
    private val type = WorldClockListType().type

    suspend fun addDefaultWorldClocks(): Boolean {
        // The flag defaults to true, so the first call seeds the clocks. Once it is set to false,
        // later calls return false without inserting anything.
        if (!context.getPreferences().getBoolean("preference_pre_add_world_clock", true)) {
            return false
        }
        val cities = loadAllCities()
        val timezone = TimeZone.getDefault()
        val offset = timezone.rawOffset
        // Only the raw offset is compared and daylight saving is ignored. With a device offset of
        // 3600000 ms, the first catalog entry whose zone also has 3600000 is picked, and that may
        // be a different city.
        val current = cities.find { TimeZone.getTimeZone(it.timezoneId).rawOffset == offset }
        if (current != null) dao.insert(current)
        dao.insert(WorldClock("Europe/Paris", "Paris", "France", 0, 0))
        dao.insert(WorldClock("America/New_York", "New York", "USA", 0, 0))
        dao.insert(WorldClock("Europe/London", "London", "UK", 0, 0))
        context.getPreferences().edit {
            putBoolean("preference_pre_add_world_clock", false)
        }
        return true
    }

    /**
     * Loads all cities from the cities.json asset file.
     */
    suspend fun loadAllCities(): List<WorldClock> = withContext(Dispatchers.IO) {
        try {
            val stream = context.assets.open("cities.json")
            val reader = InputStreamReader(stream)
            val json = reader.readText()
            reader.close()
            // The TypeToken keeps the generic element type, so Gson builds WorldClockData items
            // instead of untyped maps.
            val list: List<WorldClockData> = Gson().fromJson(json, type)
            list.map { WorldClock(it.timezoneId, it.cityName, it.country, 0, 0) }
        } catch (e: Exception) {
            Log.e("WorldClockRepository", "allWorldClocks: ", e)
            emptyList()
        }
    }

    suspend fun removeWorldClock(worldClock: WorldClock): Boolean {
        // The delete result is treated as a row count, so zero means no stored clock matched.
        if (dao.delete(worldClock) > 0) {
            val orderList = loadWorldClockOrder().filter { it != worldClock.timezoneId }
            saveWorldClockOrder(orderList)
            return true
        } else {
            Toast.makeText(context, AppStrings.removeFailed, Toast.LENGTH_LONG).show()
        }
        return false
    }

    /**
     * Loads the stored order of the cities as a list of timezone ids.
     */
    private fun loadWorldClockOrder(): List<String> {
        // An empty stored value splits into a single blank id, which matches no clock.
        return context.getPreferences()
            .getString("preference_world_clock_order", "")
            ?.run { split("|") } ?: emptyList()
    }

    fun saveWorldClockOrder(list: List<String>) {
        context.getPreferences().edit {
            putString("preference_world_clock_order", list.joinToString("|"))
        }
    }

    private class WorldClockListType : TypeToken<List<WorldClockData>>()

    private class CityOrderComparator(private val orderIndex: Map<String, Int>) :
        Comparator<WorldClock> {
        override fun compare(a: WorldClock, b: WorldClock): Int {
            // Position in the stored order, or -1 if not found
            val indexA = orderIndex[a.timezoneId] ?: -1
            // Ids absent from the stored order get -1, so those clocks sort ahead of every ordered
            // one.
            val indexB = orderIndex[b.timezoneId] ?: -1
            // Compare the indices
            return indexA.compareTo(indexB)
        }
    }

    suspend fun getOrderIndexMap(): List<WorldClock> {
        val orderIndex = HashMap<String, Int>()
        // If an id appears twice, the later index overwrites the earlier one.
        loadWorldClockOrder().forEachIndexed { index, timezoneId ->
            orderIndex[timezoneId] = index
        }
        val cityList = dao.getAll()
        val comparator = CityOrderComparator(orderIndex)
        // sortedWith is stable, so clocks with equal indices keep the order the DAO returned.
        val sortedCities = cityList.sortedWith(comparator)
        return sortedCities
    }

    suspend fun addWorldClock(worldClock: WorldClock): Boolean {
        return try {
            dao.upsert(worldClock)
            // Re-adding an existing id leaves it in the order twice. The map keeps its later,
            // older position, so that clock does not move to the front.
            saveWorldClockOrder(listOf(worldClock.timezoneId) + loadWorldClockOrder())
            true
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
            // add.
            if (e is CancellationException) throw e
            false
        }
    }
}
