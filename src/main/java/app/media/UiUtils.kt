/*
 * Collects helpers for view fades, color blending, date and duration formatting, and media
 * intents. fadeOut and fadeIn suspend until the view's alpha animation ends or is cancelled, and
 * report whether it finished. The date functions compare days through getYesterday and toDayNumber
 * to choose a Yesterday or Today label before falling back to fixed patterns. The media helpers
 * open a wallpaper screen after an ad step and build a MediaStore write request.
 */
@file:JvmName("UiUtils")

package app.media

import android.animation.Animator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.provider.MediaStore
import android.view.View

import androidx.core.content.ContextCompat
import androidx.activity.result.IntentSenderRequest

import ads.common.AdsExtensionKt.showAdOrContinue
import ads.AdManagerProvider

import app.model.GalleryModel
import app.model.MediaType
import app.prefs.getYesterday
import app.prefs.toDayNumber
import app.res.R
import common.R as CommonR

import java.util.Calendar
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Returns true only when the fade to alpha 0 ends normally. A cancelled fade gives false, and so
 * does a view that is not VISIBLE. The view is set to GONE after both an end and a cancel.
 */
suspend fun View.fadeOut(): Boolean = suspendCoroutine { cont ->
    if (visibility == View.VISIBLE) {
        // A cancel is followed by an end, so resume only once
        var resumed = false
        animate()
            .alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    if (!resumed) { resumed = true; cont.resume(true) }
                }

                override fun onAnimationCancel(animation: Animator) {
                    visibility = View.GONE
                    if (!resumed) { resumed = true; cont.resume(false) }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
    } else {
        cont.resume(false)
    }
}

/**
 * An already VISIBLE view returns false at once. Otherwise the view is shown at alpha 0, so it
 * fades up from fully transparent.
 */
suspend fun View.fadeIn(): Boolean = suspendCoroutine { cont ->
    if (visibility == View.VISIBLE) {
        cont.resume(false)
    } else {
        visibility = View.VISIBLE
        alpha = 0f
        // A cancel is followed by an end, so resume only once
        var resumed = false
        animate()
            .alpha(1f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!resumed) { resumed = true; cont.resume(true) }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (!resumed) { resumed = true; cont.resume(false) }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }
}

/**
 * Interpolates each ARGB channel linearly: ratio 0 gives color1 and ratio 1 gives color2. toInt
 * truncates, so a channel going from 0 to 255 at ratio 0.5 yields 127.
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    val a1 = Color.alpha(color1);
    val r1 = Color.red(color1);
    val g1 = Color.green(color1);
    val b1 = Color.blue(color1)
    val a2 = Color.alpha(color2);
    val r2 = Color.red(color2);
    val g2 = Color.green(color2);
    val b2 = Color.blue(color2)
    return Color.argb(
        (a1 + (a2 - a1) * ratio).toInt(),
        (r1 + (r2 - r1) * ratio).toInt(),
        (g1 + (g2 - g1) * ratio).toInt(),
        (b1 + (b2 - b1) * ratio).toInt()
    )
}

/**
 * Yesterday is tested before today. A date in the current calendar year drops the year from the
 * pattern.
 */
fun Context.formatDateLabel(timeMillis: Long): String {
    val now = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = timeMillis }

    return when {
        now.getYesterday().toDayNumber() == target.toDayNumber() ->
            getString(CommonR.string.yesterday)

        now.toDayNumber() == target.toDayNumber() ->
            getString(R.string.today)

        now.get(Calendar.YEAR) == target.get(Calendar.YEAR) ->
            SimpleDateFormat("dd MMM").format(Date(timeMillis))

        else ->
            SimpleDateFormat("dd MMM yyyy").format(Date(timeMillis))
    }
}

/**
 * Uses a 24-hour clock, so 2:05 PM prints as 14:05.
 */
fun formatTime(timeMillis: Long): String {
    return SimpleDateFormat("HH:mm").format(Date(timeMillis))
}

fun Long.dayOfYear(): Int {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    return c.toDayNumber()
}

/**
 * Treats the receiver as milliseconds and zero-pads only the seconds: 125000 gives "2:05". Minutes
 * are never folded into hours, so 3723000 gives "62:03".
 */
fun Int.formatDuration(): String {
    val minutes = this / 60000
    val seconds = (this % 60000) / 1000
    return "$minutes:${if (seconds >= 10) seconds else "0$seconds"}"
}

fun Context.hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(
    this,
    permission
) == PackageManager.PERMISSION_GRANTED

/**
 * The result reads "<day> - <time>", for example "Today - 09:30".
 */
fun Context.formatDateTime(timeMillis: Long): String {
    val calendar = Calendar.getInstance()
    val now = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    val date = Date(timeMillis)

    val datePart = when {
        now.getYesterday().toDayNumber() == calendar.toDayNumber() ->
            getString(CommonR.string.yesterday)

        now.toDayNumber() == calendar.toDayNumber() ->
            getString(R.string.today)

        else -> SimpleDateFormat("dd/MM/yyyy").format(date)
    }

    val timePart = SimpleDateFormat("HH:mm").format(date)

    return "$datePart - $timePart"
}

/**
 * The wallpaper launch runs as the continuation of showAdOrContinue.
 */
fun Activity.openSetAsWallpaper(model: GalleryModel) {
    showAdOrContinue(AdManagerProvider.getInstance().interLoadManager, this
            , "disable_gallery_inter_wallpaper"
            , true
            , "gallery"
        ) { launchSetWallpaper(model, this) }
}

private fun launchSetWallpaper(model: GalleryModel, activity: Activity) {
    try {
        // The intent targets an explicit activity class inside this app's own package. If that
        // activity cannot be started, the exception is printed.
        val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(Uri.parse(model.uri), "image/*")
            putExtra("mimeType", "image/*")
            setClassName(
                activity.applicationContext.packageName,
                "com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity"
            )
        }
        activity.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun createMediaWriteRequest(
    resolver: ContentResolver,
    models: List<GalleryModel>
): IntentSenderRequest {
    // PHOTO maps to the Images collection and every other type maps to Video. A photo with id 42
    // becomes the Images external URI with "/42" appended.
    val uris = models.map { model ->
        Uri.withAppendedPath(
            if (model.type == MediaType.PHOTO)
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            model.id.toString()
        )
    }
    // createWriteRequest, which exists from API 30, returns a PendingIntent asking the user to
    // approve writes to all the URIs at once. Wrapping it lets an activity-result launcher start
    // it.
    val pi = MediaStore.createWriteRequest(resolver, uris)
    return IntentSenderRequest.Builder(pi).build()
}
