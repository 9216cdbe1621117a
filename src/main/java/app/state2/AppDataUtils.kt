/*
 * Reads saved favourite wallpaper ids, picks the grid column count and rebuilds responses with new
 * data. @JvmName and @JvmMultifileClass merge these functions into one AppUtilsKt Java class with
 * every other file that declares the same pair.
 */
@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.state2

import android.content.Context
import app.iconpack.getLauncherPrefs
import app.prefs.isTabletLayout
import com.android.launcher3.R
import com.norravo.ralvetra.base.model.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The part of AppUtilsKt that needs none of the store screens (favourite ids, grid size, responses).

suspend fun Context.loadFavoriteWallpaperIds(): List<Int> = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher, and a missing set gives an empty list. Ids come out highest
    // timestamp first: for example, {"100_5","200_9","x"} gives [9, 5].
    getLauncherPrefs().getStringSet("favorite_wallpapers_pref", emptySet())
        ?.toList()
        ?.mapNotNull { raw ->
            try {
                // Entries are "timestamp_id". Entries with fewer than two parts, or parts that are
                // not numbers, are dropped. Extra parts are ignored.
                val (timestamp, id) = raw.split("_")
                // An id past Int range fails toInt, so that entry is dropped. Two entries with the
                // same id both stay.
                timestamp.toLong() to id.toInt()
            } catch (e: Exception) {
                null
            }
        }
        ?.sortedByDescending { (timestamp, _) -> timestamp }
        ?.map { (_, id) -> id }
        ?: emptyList()
}

fun Context.getGridColumnCount(): Int {
    return if (this.isTabletLayout() || this.isTablet()) {
        5
    } else {
        3
    }
}

fun Context.isTablet(): Boolean =
    resources.getBoolean(R.bool.isTab)

/**
 * Copies every other field and replaces only the data.
 */
fun <T> BaseResponse<*>.withData(newData: T): BaseResponse<T> =
    BaseResponse(status, message, newData, total, page, limit)
