/*
 * Turns elapsed milliseconds into the stopwatch text.
 */
package time

/** Stopwatch times as the clock app shows them: minutes, seconds and hundredths ("03:07,25"); hours only once reached. */
object TimeFormatter {

    @JvmStatic
    fun format(millis: Long): String {
        // Example: 3_725_250 ms gives 25 hundredths, 3725 s % 60 = 5 seconds, 62 min % 60 = 2
        // minutes and 1 hour, so the text is "1:02:05,25". Minutes wrap at 60 only because hours
        // are then shown.
        val hundredths = (millis / 10) % 100
        val seconds = (millis / 1000) % 60
        val minutes = (millis / 60_000) % 60
        val hours = millis / 3_600_000
        return if (hours > 0) "%d:%02d:%02d,%02d".format(hours, minutes, seconds, hundredths)
        else "%02d:%02d,%02d".format(minutes, seconds, hundredths)
    }
}
