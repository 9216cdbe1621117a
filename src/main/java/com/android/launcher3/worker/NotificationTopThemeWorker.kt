/*
 * Shows a daily notification that promotes top themes, either one theme or a grid of several. The
 * companion's startSchedule reads the configured times of day and enqueues one 24-hour periodic
 * request per time, all sharing one tag so startSchedule and cancelSchedule can clear them
 * together. Each run of doWork fetches the first theme page from the local cache or the network,
 * then a remote flag picks the single or the multiple path. Thumbnails are downloaded with Glide
 * on the IO dispatcher, and the notification is built on the main dispatcher. Every post goes to
 * the "daily_notifications" channel, which is created first.
 */
package com.android.launcher3.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.graphics.withTranslation
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.iconpack.getPrimaryLanguage
import app.local.RefreshInterval
import app.services.ServiceLocator
import analytics.EventTracker
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.Utilities
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.android.launcher3.R
import com.android.launcher3.theme.SplashRalveTraActivity
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponseKt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bumptech.glide.Glide
import ads.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Runs once per scheduled time; the work it does is independent of which time fired it.
 */
class NotificationTopThemeWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Network source for fetchTopThemes, used only when the cache returns no config.
     */
    private val themeService = ServiceLocator.getWallpaperRepository()
    /**
     * Cache used by fetchTopThemes both to read a cached page and to store a freshly fetched one.
     */
    private val themeCache = ServiceLocator.getFontDao()

    /**
     * Channels exist only from Android O, so older versions skip this. Repeating the call on every
     * run leaves an existing channel in place. The id must match the one passed to
     * NotificationCompat.Builder.
     */
    private fun createNotificationChannel() {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = applicationContext.getString(R.string.daily_notifications)
            val channelId = "daily_notifications"
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Always returns success, even when fetching or posting fails, so WorkManager never retries
     * and the periodic schedule simply continues.
     */
    override suspend fun doWork(): Result {
        val useMultiple = AppConfig.getInstance().getBoolean("use_multiple_top_theme_notify")
        val topThemeList = fetchTopThemes()
        if (!useMultiple) {
            showSingleThemeNotification(topThemeList)
        } else showMultipleThemeNotification(topThemeList)
        return Result.success()
    }

    /**
     * Posts one randomly chosen theme. It returns without posting when the list is null or empty.
     */
    private suspend fun showSingleThemeNotification(topThemeList: List<ThemeResponse>?) {
        Log.d("NotificationTopThemeWorker", "showNotification: Start show top theme notification")
        createNotificationChannel()
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // For a null list the safe call gives null, and for an empty list randomOrNull gives null,
        // so both cases reach the early return.
        val theme = topThemeList?.randomOrNull()
        if (theme == null) {
            Log.d("NotificationTopThemeWorker", "showNotification: Get top theme random is null")
            return
        }
        Log.d("NotificationTopThemeWorker", "showNotification: Selected theme: ${theme.id} - ${theme.name}")
        val themeName = theme.name
        // Without a description, the text becomes a formatted default that includes the theme
        // name.
        val themeDes = theme.description ?: applicationContext.getString(R.string.default_theme_des, themeName)
        // Prefers the thumbnail at index 2 and falls back to index 0. With one or two thumbnails,
        // index 2 is absent, so the first one is used.
        val themeThumb = theme.thumbs?.getOrNull(2) ?: theme.thumbs?.getOrNull(0)
        // Yields either zero URLs or one. An empty list makes createThumbnailBitmap return null,
        // and a single URL loads one 400px image.
        val bitmapList = listOf(themeThumb).filterNotNull()
        val bitmapCollection = createThumbnailBitmap(bitmapList)

        // The bitmap is already loaded at this point, so only the building and posting run on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            // The big picture is used only when the flag is on and a bitmap exists. Otherwise
            // BigTextStyle is used and the bitmap, possibly null, becomes the large icon.
            val shouldUseStyle = AppConfig.getInstance().getBoolean("use_big_image_style_top_theme_notify") && bitmapCollection != null
            val style = if (shouldUseStyle) {
                NotificationCompat.BigPictureStyle().bigPicture(bitmapCollection).also {
                    // showBigPictureWhenCollapsed applies only on Android S and later.
                    if (Utilities.ATLEAST_S) {
                        it.showBigPictureWhenCollapsed(true)
                    }
                }
            } else NotificationCompat.BigTextStyle().bigText(themeDes)

            // The deep-link path carries the theme id. The same id is also passed as an extra.
            val url = "https://www.app.example/theme/share/${theme.id}"
            val intent = Intent(applicationContext, SplashRalveTraActivity::class.java).apply {
                data = Uri.parse(url)
                putExtra("START_FROM_NOTIFY", true)
                putExtra("THEME_ID", theme.id)
                putExtra("from_screen", "notify")
            }
            // Both paths use request code 1746, but their intents carry different data URIs, and
            // each theme gets its own URI. So the pending intents stay distinct, and
            // FLAG_UPDATE_CURRENT only refreshes extras when the same theme is posted again.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                1746,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            try {
                val title = applicationContext.getString(R.string.get_it)
                val spannableString = SpannableStringBuilder(title).apply {
                    // Bolds the whole action label.
                    setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Tapping the body and tapping the action button fire the same pending intent.
                val builder = NotificationCompat.Builder(applicationContext, "daily_notifications")
                    .setContentTitle(applicationContext.getString(R.string.notification_content_notify_top_theme, themeName))
                    .setContentText(themeDes)
                    .setSmallIcon(R.drawable.bar_icon)
                    .setStyle(style)
                    .setContentIntent(pendingIntent)
                    .addAction(0, spannableString, pendingIntent)
                if (!shouldUseStyle) builder.setLargeIcon(bitmapCollection)
                // The theme id is the notification id, so reposting a theme replaces its earlier
                // notification while different themes stack.
                notificationManager.notify(theme.id, builder.build())

                // Before Android T no runtime permission exists. From T on, the shown event is
                // logged only when POST_NOTIFICATIONS is granted.
                if (!Utilities.ATLEAST_T || ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    EventTracker.logEvent(applicationContext, "top_theme_notify_shown", "theme_${theme.id}")
                    Log.d("NotificationTopThemeWorker", "showNotification: Show notify top theme done")
                } else {
                    Log.d("NotificationTopThemeWorker", "showNotification: fail because don't have POST_NOTIFICATIONS permission")
                }

            } catch (e: Exception) {
                // Errors are logged and swallowed, so doWork still reports success.
                Log.d("NotificationTopThemeWorker", "showNotification: Got error while show notify: ", e)
            }
        }
    }

    /**
     * Shows a collage of several themes, falling back to the single path when too few themes
     * qualify.
     */
    private suspend fun showMultipleThemeNotification(topThemeList: List<ThemeResponse>?) {
        Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Start show top theme notification")
        createNotificationChannel()
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Keeps only themes that have thumbnails, shuffles them and takes at most six. For
        // example, 7 of 10 themes with thumbnails gives 6 random ones.
        val topThemeRandomList = topThemeList?.filter { !it.thumbs.isNullOrEmpty() }?.shuffled()?.take(6)
        // A null list, or fewer than two qualifying themes, passes the original unfiltered list to
        // the single path. That path may still pick a theme without a thumbnail and post text
        // only.
        if ((topThemeRandomList?.size ?: 0) < 2) {
            showSingleThemeNotification(topThemeList)
            return
        }
        if (topThemeRandomList == null) {
            Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Get top theme random is null")
            return
        }
        Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Selected ${topThemeRandomList.size} theme")
        val themeDes = applicationContext.getString(R.string.top_theme_des)
        // Uses the same index-2-then-0 choice, one URL per theme, so the grid receives between 2
        // and 6 URLs.
        val themeThumb = topThemeRandomList.mapNotNull { it.thumbs?.getOrNull(2) ?: it.thumbs?.getOrNull(0) }
        val bitmapCollection = createThumbnailBitmap(themeThumb)

        withContext(Dispatchers.Main) {
            val shouldUseStyle = AppConfig.getInstance().getBoolean("use_big_image_style_top_theme_notify") && bitmapCollection != null
            val style = if (shouldUseStyle) {
                NotificationCompat.BigPictureStyle().bigPicture(bitmapCollection).also {
                    if (Utilities.ATLEAST_S) {
                        it.showBigPictureWhenCollapsed(true)
                    }
                }
            } else NotificationCompat.BigTextStyle().bigText(themeDes)

            // A fixed URI and THEME_ID 999999 mark the collection rather than one theme.
            val url = "https://www.app.example/top_theme"
            val intent = Intent(applicationContext, SplashRalveTraActivity::class.java).apply {
                data = Uri.parse(url)
                putExtra("START_FROM_NOTIFY", true)
                putExtra("THEME_ID", 999999)
                putExtra("from_screen", "notify")
            }
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                1746,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            try {
                val title = applicationContext.getString(R.string.get_it)
                val spannableString = SpannableStringBuilder(title).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val builder = NotificationCompat.Builder(applicationContext, "daily_notifications")
                    .setContentTitle(applicationContext.getString(R.string.top_theme_title))
                    .setContentText(themeDes)
                    .setSmallIcon(R.drawable.bar_icon)
                    .setStyle(style)
                    .setContentIntent(pendingIntent)
                    .addAction(0, spannableString, pendingIntent)
                if (!shouldUseStyle) builder.setLargeIcon(bitmapCollection)
                // The fixed id 999999 makes each collection replace the previous collection.
                // Single-theme notifications keep their own ids.
                notificationManager.notify(999999, builder.build())
                if (!Utilities.ATLEAST_T || ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    EventTracker.logEvent(applicationContext, "top_theme_notify_shown", "theme_999999")
                    Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Show notify top theme done")
                } else {
                    Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: fail because don't have POST_NOTIFICATIONS permission")
                }

            } catch (e: Exception) {
                Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Got error while show notify: ", e)
            }
        }
    }

    /**
     * Runs on IO. If themeCache.updateConfigPage(0, 1, RefreshInterval.THEME) returns a config,
     * the themes cached under its id are mapped with ThemeResponseKt.toThemeData. Otherwise page 1
     * is requested in the primary language. Any exception yields null, which both show paths treat
     * as nothing to show.
     */
    private suspend fun fetchTopThemes(): List<ThemeResponse>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val cacheConfig = themeCache.updateConfigPage(0, 1, RefreshInterval.THEME)
                if (cacheConfig != null) {
                    themeCache.getThemeCache(cacheConfig.id).map { ThemeResponseKt.toThemeData(it) }
                } else {
                    val response = themeService.getThemes(
                        null,
                        page = 1,
                        lang = getPrimaryLanguage(applicationContext)
                    )
                    val data = response?.data
                    // Only a successful, non-empty response refreshes the local cache
                    if (response?.status == true && !data.isNullOrEmpty()) {
                        // Stores the page under (0, 1) with the flag true, then records the time
                        // under "theme_cache_last_updated_0".
                        themeCache.updateThemeCache(0, 1, data.map { it.toThemeCache() }, true)
                        ThemePreferences.getInstance(applicationContext)
                            .putValue("theme_cache_last_updated_0", System.currentTimeMillis())
                    }
                    // The data is returned whatever the status is; only the cache write depends on
                    // the status.
                    data
                }
            } catch (e: Exception) {
                Log.d("NotificationTopThemeWorker", "showNotification: Error while get user theme: ", e)
                null
            }
        }
    }

    /**
     * Empty input gives null, one URL gives a single bitmap, and more give a grid. Glide's
     * submit().get() blocks the thread, which is why the work runs on the IO dispatcher rather
     * than the main thread.
     */
    private suspend fun createThumbnailBitmap(thumbs: List<String>): Bitmap? {
        return withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            if (thumbs.size == 1) {
                try {
                    bitmap = Glide.with(applicationContext)
                        .asBitmap()
                        .load(thumbs.first())
                        .override(400)
                        .submit().get()
                } catch (e: Exception) {
                    // A failed single load leaves the result null, so the caller uses BigTextStyle
                    // and passes null as the large icon.
                    Log.d("NotificationTopThemeWorker", "showNotification: Error while load theme thumb: ", e)
                }
            } else if (thumbs.size > 1) {
                // Lays the thumbnails out in a grid of at most two rows
                val numRows = min(2, thumbs.size / 2)
                // With numRows from the line above, 3 URLs give 1 row of 3, 4 give a 2-by-2 grid,
                // and 6 give 2 rows of 3.
                val numColumns = thumbs.size / numRows
                val borderSize = 10f
                // The 112.5 width is truncated to 112 for the Glide size and the draw rect. The
                // canvas size and offsets keep the fraction.
                val widgetWidth = 112.5f
                val widgetHeight = 200f
                val bitmapList = mutableListOf<Bitmap>()
                for (url in thumbs) {
                    // Failed downloads are dropped, so bitmapList can be shorter than thumbs. The
                    // grid is still sized from thumbs, so trailing cells stay transparent, and if
                    // every download fails a fully transparent bitmap is returned.
                    val themeThumb = try {
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(url)
                            .override(widgetWidth.toInt(), widgetHeight.toInt())
                            .submit().get()
                    } catch (e: Exception) {
                        null
                    }
                    if (themeThumb != null) {
                        bitmapList.add(themeThumb)
                    }
                }
                // For 6 URLs the width is 112.5*3 + 10*2 = 357.5, truncated to 357, and the height
                // is 200*2 + 10 = 410.
                val collectionWidth = (widgetWidth * numColumns + borderSize * (numColumns - 1)).toInt()
                val collectionHeight = (widgetHeight * numRows + borderSize * (numRows - 1)).toInt()
                val bitmapCollection = Bitmap.createBitmap(collectionWidth, collectionHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapCollection)
                // With a null source rect, drawBitmap scales the whole image into this 112-by-200
                // cell.
                val rectWidget = Rect(0, 0, widgetWidth.toInt(), widgetHeight.toInt())
                for ((index, item) in bitmapList.withIndex()) {
                    // Cells fill row by row. For example, index 4 with 3 columns lands in row 1,
                    // column 1, at offset (122.5, 210).
                    val row = index / numColumns
                    val col = index % numColumns
                    canvas.withTranslation(col * widgetWidth + borderSize * col, row * widgetHeight + borderSize * row) {
                        drawBitmap(item, null, rectWidget, null)
                    }
                }
                bitmap = bitmapCollection
            }
            bitmap
        }
    }

    companion object {
        // Returns each configured "hour:minute" with the delay in milliseconds until its next occurrence
        private fun loadHourConfigs(): List<Pair<String, Long>> {
            // Expects a JSON array of "hour:minute" strings; the default is two times a day.
            val json = AppConfig.getInstance().getStringOrDefault(
                "notify_top_theme_hour_config",
                "[\"8:0\",\"20:0\"]"
            )
            // Malformed JSON falls back to the same two default times.
            val list: List<String> = try {
                Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
            } catch (e: Exception) {
                listOf("8:0", "20:0")
            }
            return list
                .map { str ->
                    val parts = str.split(":")
                    // "8:0" gives hour 8 and minute 0. Entries whose hour doesn't parse are
                    // dropped later, and a missing or bad minute becomes 0, so "21" gives 21:0.
                    val hour = parts.getOrNull(0)?.toIntOrNull()
                    val minute = parts.getOrNull(1)?.toIntOrNull()
                    hour to minute
                }
                .filter { it.first != null }
                .map { (hour, minute) ->
                    val safeHour = hour ?: 0
                    val safeMinute = minute ?: 0
                    // Reading the clock once keeps the target and the subtracted delay consistent.
                    val now = System.currentTimeMillis()
                    val target = Calendar.getInstance().apply {
                        timeInMillis = now
                        set(Calendar.HOUR_OF_DAY, safeHour)
                        set(Calendar.MINUTE, safeMinute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        // A time already passed today moves to tomorrow. For example, at 21:30 the
                        // entry "20:0" gets a delay of 22.5 hours. An exact match keeps a zero
                        // delay.
                        if (timeInMillis < now) add(Calendar.DAY_OF_YEAR, 1)
                    }.timeInMillis
                    "${safeHour}:${safeMinute}" to (target - now)
                }
        }

        /**
         * Cancels by tag first, so times removed from the config stop firing. Then each time is
         * enqueued as a 24-hour periodic request whose initial delay aligns its first run.
         */
        fun startSchedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("NotificationTopThemeWorker")
            val hourConfigs = loadHourConfigs()
            for (config in hourConfigs) {
                Log.d("NotificationTopThemeWorker", "startSchedule: $config")
                val repeatingRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
                    NotificationTopThemeWorker::class.java, 24, TimeUnit.HOURS)
                    .setInitialDelay(config.second, TimeUnit.MILLISECONDS)
                    .addTag("NotificationTopThemeWorker")
                    .build()
                // The unique name includes the time, so CANCEL_AND_REENQUEUE replaces only
                // same-named work, and a duplicated time in the config leaves a single request.
                workManager.enqueueUniquePeriodicWork(
                    "NotificationTopThemeWorker_${config.first}",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    repeatingRequest
                )
            }
        }

        /**
         * Removes every request that startSchedule enqueued, because each one carries this tag.
         */
        fun cancelSchedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("NotificationTopThemeWorker")
        }
    }

}
