/*
 * Gathers extension helpers for an icon-pack screen: preference access, a once-per-day reward-ad
 * counter, icon bitmap loading, subscription launching, a wallpaper choice dialog and a preference
 * observer. The reward helpers share the "ads_log.xml" preferences and compare calendar days
 * through dayKey, so resetRewardCount clears the counter only when isNewRewardDay finds a
 * different day. The icon loaders read bundled drawables, an unpacked folder under getIconPackDir,
 * or a zip streamed from a URL, and stop once count bitmaps are collected. A subscribe launcher
 * must be registered before launchSubscription can use it.
 */
@file:JvmName("IconPackExtensions")

package app.iconpack

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.createBitmap
import androidx.fragment.app.Fragment
import app.callbacks.ActivityCallback
import app.dialog2.WallpaperChoiceDialog
import app.icon2.IconModel
import app.resources.ids.ColorRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import ads.AppConfig
import ui.callback.Callback
import com.quaravex.eventlog.lib.data.EventFactory
import java.io.File
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun Context.getIconPackPrefs(): SharedPreferences =
    getSharedPreferences("icon-pack", Context.MODE_PRIVATE)

internal fun Context.getLauncherPrefs(): SharedPreferences =
    getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

/**
 * Unpacked pack folders sit under the app's private files directory; loadManualIconsFromInternal
 * appends "/icons" to this path.
 */
internal fun Context.getIconPackDir(iconZipName: String): String {
    return filesDir.path + "/icon_packs/" + iconZipName
}

internal fun Context.resetRewardCount() {
    // The counter is kept while the last reward falls on today, so repeated calls within one day
    // leave it alone.
    if (!isNewRewardDay()) return
    getSharedPreferences("ads_log.xml", AppCompatActivity.MODE_PRIVATE)
        ?.edit()
        ?.remove("show_reward_time_count")
        ?.apply()
}

internal fun Context.isNewRewardDay(): Boolean {
    // A missing timestamp falls back to 0, whose day key differs from today's, so a device with no
    // recorded reward counts as a new day.
    val lastRewardTime = getSharedPreferences("ads_log.xml", AppCompatActivity.MODE_PRIVATE)
        .getLong("last_show_reward_time", 0L)
    val today = dayKey(Calendar.getInstance().timeInMillis)
    val lastDay = dayKey(lastRewardTime)
    return lastDay != today
}

internal fun Context.isRewardIconPackEnabled() =
    packageName != "com.elsanor.launcherios.pro" &&
        !AppConfig.getInstance().getBoolean("disable_reward_icon_pack")

internal fun Context.isRewardLimitReached(): Boolean {
    val currentCount = getSharedPreferences("ads_log.xml", AppCompatActivity.MODE_PRIVATE)
        .getInt("show_reward_time_count", 0)
    val rewardLimit = AppConfig.getInstance().getLongOrDefault("icon_pack_limit_reward_per_day", 4L)

    // The stored Int is compared with a Long limit; with the fallback of 4, a count of 4 already
    // reports the limit as reached.
    return currentCount >= rewardLimit
}

internal fun Context.loadDefaultIcons(count: Int): List<Bitmap> {
    val iconBitmaps = mutableListOf<Bitmap>()
    for (id in iconResIds) {
        iconBitmaps.add(BitmapFactory.decodeResource(resources, id))
        // A count of zero or less loads all 22 drawables, and a count above 22 also stops at 22.
        if (count > 0 && count == iconBitmaps.size) {
            break
        }
    }
    return iconBitmaps
}

internal fun Context.loadManualIconsFromInternal(iconZipName: String, count: Int): List<Bitmap> {
    val iconBitmaps = mutableListOf<Bitmap>()
    try {
        val icons = File(getIconPackDir(iconZipName) + "/icons")
        if (icons.exists() && icons.isDirectory) {
            // listFiles gives no guaranteed order, so which icons fill a limited count can vary; a
            // null listing is skipped and yields an empty list.
            icons.listFiles()?.forEach { file ->
                try {
                    // Files that fail to decode return null and are skipped without counting
                    // toward the limit.
                    BitmapFactory.decodeFile(file.path)?.let { bmp ->
                        // Scale icon to 75%
                        val scaleFactor = 0.75f
                        val scaledWidth = (bmp.width * scaleFactor).toInt()
                        val scaledHeight = (bmp.height * scaleFactor).toInt()

                        // Calculate position to center the scaled icon
                        val offsetX = (bmp.width - scaledWidth) / 2
                        // Integer division centers the shrunk icon: a 100x100 bitmap gives 75x75
                        // at offset 12, so destRect is (12,12,87,87).
                        val offsetY = (bmp.height - scaledHeight) / 2

                        val destRect = Rect(
                            offsetX,
                            offsetY,
                            offsetX + scaledWidth,
                            offsetY + scaledHeight
                        )

                        // Create new bitmap with transparent background
                        val resultBitmap = createBitmap(bmp.width, bmp.height)

                        // Draw scaled icon onto the new bitmap
                        val canvas = Canvas(resultBitmap)
                        // A null source rect draws the whole original, scaled to fit destRect; the
                        // rest of resultBitmap stays transparent.
                        canvas.drawBitmap(bmp, null, destRect, null)

                        // Recycle original bitmap to free memory
                        bmp.recycle()

                        iconBitmaps.add(resultBitmap)
                    }
                } catch (e: Exception) {
                    // A failure on one file is logged and the loop goes on with the next file.
                    Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
                }
                // The check runs after every file, including failed ones, so the list is returned
                // as soon as it holds count bitmaps.
                if (count > 0 && count == iconBitmaps.size) {
                    return iconBitmaps
                }
            }
        }
    } catch (e: Exception) {
        // Failures reaching the folder itself are logged, and whatever was collected so far is
        // returned.
        Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
    }
    return iconBitmaps
}

internal fun Context.loadManualIconsFromUrl(zipName: String, url: String, count: Int): List<Bitmap> {
    val iconBitmaps = mutableListOf<Bitmap>()
    try {
        // Only entries under "<zipName>/icons" are handed to the lambda, which decodes straight
        // from the zip stream.
        ZipExtractor.iterateZip(URL(url).openStream(), "$zipName/icons", true) { zin, ze ->
            try {
                BitmapFactory.decodeStream(zin)?.let { bmp ->
                    // Scale icon to 75%
                    val scaleFactor = 0.75f
                    val scaledWidth = (bmp.width * scaleFactor).toInt()
                    val scaledHeight = (bmp.height * scaleFactor).toInt()

                    // Calculate position to center the scaled icon
                    val offsetX = (bmp.width - scaledWidth) / 2
                    // Same centering as the internal loader: 75% of each side, offset by half the
                    // leftover space.
                    val offsetY = (bmp.height - scaledHeight) / 2

                    val destRect = Rect(
                        offsetX,
                        offsetY,
                        offsetX + scaledWidth,
                        offsetY + scaledHeight
                    )

                    // Create new bitmap with transparent background
                    val resultBitmap = createBitmap(bmp.width, bmp.height)

                    // Draw scaled icon onto the new bitmap
                    val canvas = Canvas(resultBitmap)
                    canvas.drawBitmap(bmp, null, destRect, null)

                    // Recycle original bitmap to free memory
                    bmp.recycle()

                    iconBitmaps.add(resultBitmap)
                }
            } catch (e: Exception) {
                Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
            }
            // The lambda reports true once count bitmaps are collected; with count zero or less it
            // always reports false.
            return@iterateZip count > 0 && count == iconBitmaps.size
        }
    } catch (e: Exception) {
        // A failure to open the URL or read the zip is logged, and the bitmaps decoded before it
        // are still returned.
        Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
    }
    return iconBitmaps
}

internal fun Context.logEvent(screen: String, name: String?, value: String?) {
    // screen, name and value map to the event's screen, type and name fields, then the event is
    // tracked with this context.
    EventFactory.createActionEvent()
        .setActionScreen(screen)
        .setActionType(name)
        .setActionName(value)
        .track(this)
}

internal fun Fragment.registerSubscribeLauncher(
    onSubscribeResult: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) {
    onSubscribeResult.invoke(it)
}

internal fun Fragment.launchSubscription(screen: String, subLauncher: ActivityResultLauncher<Intent>) {
    // requireContext throws if the fragment is detached, so this must run while attached.
    val intent = Intent(requireContext(), SubscActivity::class.java)
    // The screen string is passed as the entry point under "extra_subsc_entry".
    intent.putExtra("extra_subsc_entry", screen)
    subLauncher.launch(intent)
}

internal fun AppCompatActivity.showWallpaperChoiceDialog(
    showWallpaperOption: Boolean,
    screen: String,
    iconModel: IconModel?,
    callback: (Boolean) -> Unit
) {
    // Without a wallpaper in the model, or with the option turned off, the caller continues at
    // once with icons only.
    if (iconModel?.wallpaper.isNullOrEmpty() || !showWallpaperOption) {
        callback(false)
        return
    }

    // Reusing a fragment already under the tag avoids stacking a second copy of the dialog.
    val wallpaperChoiceDialog = supportFragmentManager
        .findFragmentByTag("ask_for_wallpaper_dialog") as? WallpaperChoiceDialog
        ?: WallpaperChoiceDialog()
    // Clearing first keeps a reused dialog from piling up options from earlier calls.
    wallpaperChoiceDialog.clearOptions()
    wallpaperChoiceDialog.addOption(
        getString(StringIds.applyWithWallpaper), getColor(ColorRes.accentColor)
    ) {
        logEvent(screen, "click", "apply_with_wallpaper")
        callback(true)
    }
    wallpaperChoiceDialog.addOption(
        getString(StringIds.applyIconOnly), getColor(ColorRes.accentColor)
    ) {
        logEvent(screen, "click", "apply_icon_only")
        callback(false)
    }
    wallpaperChoiceDialog.build()
    // Shown only while state can still change, as ui.banner's showDialogSafely does.
    if (!supportFragmentManager.isStateSaved && !wallpaperChoiceDialog.isAdded) {
        wallpaperChoiceDialog.show(supportFragmentManager, "ask_for_wallpaper_dialog")
    }
}

internal fun Context.observePrefInt(key: String, defaultValue: Int = -1): Flow<Int> =
    callbackFlow {
        val prefs = getIconPackPrefs()
        // The current value is sent first, so collectors get a value before any change happens.
        trySend(prefs.getInt(key, defaultValue))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changeKey ->
            if (key == changeKey) {
                trySend(prefs.getInt(key, defaultValue))
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // SharedPreferences keeps listeners only weakly; this closing lambda holds the listener,
        // so it stays registered until the collector cancels.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

private val iconResIds = listOf(
    DrawableIds.defaultIcon1,
    DrawableIds.defaultIcon2,
    DrawableIds.defaultIcon3,
    DrawableIds.defaultIcon4,
    DrawableIds.defaultIcon5,
    DrawableIds.defaultIcon6,
    DrawableIds.defaultIcon7,
    DrawableIds.defaultIcon8,
    DrawableIds.defaultIcon9,
    DrawableIds.defaultIcon10,
    DrawableIds.defaultIcon11,
    DrawableIds.defaultIcon12,
    DrawableIds.defaultIcon13,
    DrawableIds.defaultIcon14,
    DrawableIds.defaultIcon15,
    DrawableIds.defaultIcon16,
    DrawableIds.defaultIcon17,
    DrawableIds.defaultIcon18,
    DrawableIds.defaultIcon19,
    DrawableIds.defaultIcon20,
    DrawableIds.defaultIcon21,
    DrawableIds.defaultIcon22
)

/**
 * Months are 0–11 and days at most 31, so each calendar day gets its own number: day 31 of month m
 * gives k+31 and day 1 of month m+1 gives k+32.
 */
internal fun dayKey(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
    .let { (it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH)) * 31 + it.get(Calendar.DAY_OF_MONTH) }

internal fun dpToPx(dp: Float, context: Context): Int {
    val r = context.resources
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        r.displayMetrics,
    ).toInt()
    return px
}

internal fun intDpToPx(dp: Int, context: Context): Int {
    val r = context.resources
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        r.displayMetrics,
    ).toInt()
    return px
}

internal inline fun ActivityCallback.runWithActivityOrNext(
    activity: Activity?,
    nextActionListener: Callback
) {
    // With no activity the chain is not dropped: the next action completes directly.
    if (activity != null) {
        runWithActivity(activity, nextActionListener)
    } else {
        nextActionListener.onComplete()
    }
}
