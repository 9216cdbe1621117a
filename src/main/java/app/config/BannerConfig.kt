/*
 * Fixed carousel timings: advance every 3000 ms, and wait 5000 ms after a drag before auto-scroll
 * resumes.
 */
package app.config

/** Timings of the banner carousels: the auto-scroll step and the pause after a drag. */
object BannerConfig {
    private const val AUTO_SCROLL_DELAY_MS = 3000L
    private const val RESUME_DELAY_MS = 5000L

    fun getAutoScrollDelay(): Long = AUTO_SCROLL_DELAY_MS

    fun getResumeDelay(): Long = RESUME_DELAY_MS
}
