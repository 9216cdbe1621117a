/*
 * Converts timer lengths between units and formats them with the platform's elapsed-time and ICU
 * measure formatters.
 */
package utils

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.text.format.DateUtils

/** Timer lengths: seconds and milliseconds, shown as a countdown ("4:59") or in words ("1 hr, 5 min"). */
object DurationUtils {
    /**
     * Long arithmetic keeps large hour counts from overflowing.
     */
    @JvmStatic
    fun hoursToSeconds(hours: Long): Long = hours * 3600

    @JvmStatic
    fun minutesToSeconds(minutes: Long): Long = minutes * 60

    /** Whole seconds left, rounded up, so a timer shows 0:00 only when it is done. */
    @JvmStatic
    fun formatMillis(millis: Long): String = DateUtils.formatElapsedTime((millis + 999) / 1000)

    @JvmStatic
    fun formatDuration(millis: Long, context: Context): String {
        // Truncates to whole seconds, then keeps only non-zero units: 3,905,000 ms gives 1 hr, 5
        // min, 5 sec, and 3,600,000 ms gives 1 hr alone.
        val total = millis / 1000
        val parts = listOf(total / 3600 to MeasureUnit.HOUR, total / 60 % 60 to MeasureUnit.MINUTE, total % 60 to MeasureUnit.SECOND)
            .filter { it.first > 0 }
            .map { Measure(it.first, it.second) }
        return MeasureFormat.getInstance(context.resources.configuration.locales[0], MeasureFormat.FormatWidth.SHORT)
            .formatMeasures(*parts.toTypedArray())
    }
}

/** A timer's set length in the forms its rows need. */
object TimeFormatter {
    @JvmStatic
    fun formatSeconds(seconds: Int): String = DateUtils.formatElapsedTime(seconds.toLong())

    /**
     * Multiplying by 1000L widens to Long first, so large second counts don't overflow Int.
     */
    @JvmStatic
    fun secondsToMillis(seconds: Int): Long = seconds * 1000L
}
