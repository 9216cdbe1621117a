/*
 * Manages the lock and home wallpapers. It detects an unfolded display, keeps a separate default
 * lock id for each fold state in one shared preferences file, and blurs bitmaps. It writes normal
 * and blurred PNGs under filesDir and applies images through WallpaperManager. The two top-level
 * setDefaultWallpaper entry points load a screen-sized bitmap with Glide and pass it to
 * saveWallpaper. saveWallpaper writes both files, inserts the item through the DAO and returns its
 * id. Context.setDefaultWallpaper then reads the files back and sets the lock and system
 * wallpapers. That last call also records the id read back by getDefaultLockId.
 */
package com.norravo.common.viewlib.wallpaper.util

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import resources.R
import com.norravo.common.viewlib.wallpaper.database.LockScreenDao
import com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Default lock id keys: the fold key is read and written only while isFoldOut() is true, so the
 * folded and unfolded states each keep their own default.
 */
const val PREF_LOCK_VALUE = "lock_screen_value"
const val PREF_LOCK_FOLD_VALUE = "lock_screen_fold_value"
const val PREF_CLOCK_POS = "pref_clock_pos"
const val EXTRA_LOCK_ID = "extra_lock_id"
const val EXTRA_LOCK = "extra_lock"
const val ACTION_UPDATE_WALLPAPER = "ACTION_UPDATE_WALLPAPER"
const val EXTRA_FROM_PREVIEW = "extra_from_preview"
/**
 * Every helper below opens preferences through getPrefsLauncher with this one file name, so they
 * all see the same values.
 */
private const val SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs"

// Treats the display as an unfolded screen when its size range is nearly square and large enough
fun Context.isFoldOut(): Boolean {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    display.getMetrics(DisplayMetrics())
    val minPoint = Point()
    val maxPoint = Point()
    // Fills minPoint and maxPoint with the smallest and largest window dimensions the display
    // reports across rotations, and the larger coordinate of each is compared below.
    display.getCurrentSizeRange(minPoint, maxPoint)
    val currentScreenSize = minPoint.x.coerceAtLeast(minPoint.y)
    val maxScreenSize = maxPoint.x.coerceAtLeast(maxPoint.y)
    // Example: minPoint (1800,1700) and maxPoint (2100,2000) give 1800/2100 ≈ 0.857, and 1800 ≥
    // 1600, so the result is true. minPoint (1080,1000) and maxPoint (2300,2200) give about 0.47,
    // so the result is false.
    val ratio = currentScreenSize.toFloat() / maxScreenSize
    return ratio >= 0.8f && currentScreenSize >= 1600
}

/**
 * When unfolded, the fold key is read with the normal key's value as its fallback, so an unfolded
 * display without its own id uses the folded default. The result is -1 when neither key is stored.
 */
fun Context.getDefaultLockId(): Long {
    return if (isFoldOut()) getPrefsLauncher(this).getLong(
        PREF_LOCK_FOLD_VALUE,
        getPrefsLauncher(this).getLong(PREF_LOCK_VALUE, -1)
    ) else getPrefsLauncher(this).getLong(PREF_LOCK_VALUE, -1)
}

/**
 * Writes only the key for the current fold state, so changing the default while folded leaves the
 * unfolded default untouched.
 */
fun Context.setDefaultLockId(value: Long) {
    val prefValue = if (isFoldOut()) PREF_LOCK_FOLD_VALUE else PREF_LOCK_VALUE
    getPrefsLauncher(this).edit().putLong(prefValue, value).apply()
}

/**
 * Downscales by 8, blurs with RenderScript at radius 23 and draws the result back at full size. If
 * anything in that path throws, it falls back to a stack blur and returns the downscaled bitmap
 * instead.
 */
fun getBlurBitmap(context: Context?, bitmap: Bitmap): Bitmap? {
    val rp = Paint(Paint.ANTI_ALIAS_FLAG)
    val radius = 23
    val sampling = 8f

    // Each sample size is rounded down to a multiple of 4 and then raised by 4, so it is never
    // below 4. Example: a width of 1080 gives 135, then 132, then 136. A height of 2400 gives 300,
    // then 300, then 304.
    var sampleSizeX = Math.round(bitmap.width / sampling)
    var sampleSizeY = Math.round(bitmap.height / sampling)
    sampleSizeX -= sampleSizeX % 4
    sampleSizeX += 4
    sampleSizeY -= sampleSizeY % 4
    sampleSizeY += 4
    try {
        var origin = Bitmap.createScaledBitmap(bitmap, sampleSizeX, sampleSizeY, false)
        origin = Bitmap.createBitmap(origin)
        val rs = RenderScript.create(context)
        val alloc = Allocation.createFromBitmap(rs, origin)
        val blurred = Allocation.createTyped(rs, alloc.type)
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        // ScriptIntrinsicBlur accepts radii up to 25, so 23 is within its range.
        blur.setRadius(radius.toFloat())
        blur.setInput(alloc)
        blur.forEach(blurred)
        blurred.copyTo(origin)
        val paint =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paint)
        canvas.save()
        // Scaling by the sampling factor stretches the small blurred image back over the full
        // bitmap. With 136 × 8 = 1088 against a width of 1080, the extra columns fall outside the
        // canvas.
        canvas.scale(sampling, sampling)
        canvas.drawBitmap(origin, 0f, 0f, rp)
        // Tints the whole enlarged image with a fixed colour in OVERLAY mode, after the blur has
        // been drawn.
        canvas.drawColor(855638016, PorterDuff.Mode.OVERLAY)
        canvas.restore()
        return paint
    } catch (t: Throwable) {
        // Stack blur on the downscaled bitmap when RenderScript is unavailable
        val sentBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, sampleSizeX, sampleSizeY, true)
        // Fallback path: a two-pass stack blur (rows, then columns) over the pixels of the
        // downscaled bitmap.
        val i = sentBitmap

        val w: Int = i.width
        val h: Int = i.height
        val pix: IntArray = IntArray(w * h)
        i.getPixels(pix, 0, w, 0, 0, w, h)
        val wm: Int = w - 1
        val hm: Int = h - 1
        val wh: Int = w * h
        // Window width: 47 for a radius of 23.
        val div: Int = radius + radius + 1
        val r: IntArray = IntArray(wh)
        val g: IntArray = IntArray(wh)
        val b: IntArray = IntArray(wh)
        var sum: Int
        var p: Int
        var y: Int
        val vmin: IntArray = IntArray(java.lang.Math.max(w.toDouble(), h.toDouble()).toInt())
        // The triangular weights radius+1-|i| add up to (radius+1)² = 576. dv[sum] = sum / 576
        // therefore turns a weighted channel sum into an average. Its 256 × 576 entries cover the
        // largest possible sum, 255 × 576.
        var divsum: Int = (div + 1) shr 1
        divsum *= divsum
        val dv: IntArray = IntArray(256 * divsum)
        y = 0
        while (y < dv.size) {
            dv[y] = (y / divsum)
            y++
        }
        // Ring buffer holding the RGB values of each position in the current window. stackpointer
        // marks the centre entry.
        val stack: Array<IntArray> = Array(div) { IntArray(3) }
        var stackpointer: Int
        var stackstart: Int
        var stackin: IntArray?
        var stackout: IntArray?
        var x: Int
        var yi: Int = 0
        y = 0
        val radiusPlusOne: Int = radius + 1
        var rInSum: Int
        var gInSum: Int
        var bInSum: Int
        var rOutSum: Int
        var gOutSum: Int
        var bOutSum: Int
        var rSum: Int
        var gSum: Int
        var bSum: Int
        // Horizontal pass: each row's window is primed with edge-clamped pixels, then slid one
        // pixel at a time.
        while (y < h) {
            bInSum = 0
            gInSum = bInSum
            rInSum = gInSum
            bSum = rInSum
            gSum = bSum
            rSum = gSum
            rOutSum = rSum
            gOutSum = rOutSum
            bOutSum = gOutSum
            sum = -radius
            while (sum <= radius) {
                // Clamping the index to 0..wm repeats the row's first pixel for positions left of
                // the image and its last pixel for positions to the right.
                p = pix[yi + java.lang.Math.min(wm, java.lang.Math.max(sum, 0))]
                stackin = stack[sum + radius]
                // The masks and shifts take the red, green and blue bytes out of an ARGB pixel.
                // The infix operators apply left to right, so the mask comes before the shift.
                stackin[0] = p and 16711680 shr 16
                stackin[1] = p and 65280 shr 8
                stackin[2] = p and 255
                val rbs: Int = radiusPlusOne - Math.abs(sum)
                rSum += (stackin[0] * rbs)
                gSum += (stackin[1] * rbs)
                bSum += (stackin[2] * rbs)
                // Entries right of the centre go into the incoming sums. The centre and left
                // entries go into the outgoing sums, which are subtracted as the window moves.
                if (sum > 0) {
                    rInSum += stackin[0]
                    gInSum += stackin[1]
                    bInSum += stackin[2]
                } else {
                    rOutSum += stackin[0]
                    gOutSum += stackin[1]
                    bOutSum += stackin[2]
                }
                sum++
            }
            stackpointer = radius
            x = 0
            while (x < w) {
                // Writes the average for this pixel before sliding, so the sums must already
                // describe the window centred on x.
                r[yi] = dv[rSum]
                g[yi] = dv[gSum]
                b[yi] = dv[bSum]
                rSum -= rOutSum
                gSum -= gOutSum
                bSum -= bOutSum
                stackstart = stackpointer - radius + div
                stackout = stack[stackstart % div]
                rOutSum -= stackout[0]
                gOutSum -= stackout[1]
                bOutSum -= stackout[2]
                if (y == 0) {
                    // The clamped right-edge index depends only on x, so it is computed on the
                    // first row and reused for every later row.
                    vmin[x] = java.lang.Math.min(x + radiusPlusOne, wm)
                }
                p = pix[y * w + vmin[x]]
                stackout[0] = p and 16711680 shr 16
                stackout[1] = p and 65280 shr 8
                stackout[2] = p and 255
                rInSum += stackout[0]
                gInSum += stackout[1]
                bInSum += stackout[2]
                rSum += rInSum
                gSum += gInSum
                bSum += bInSum
                // Moves the ring to the next centre. The entry just read moves from the incoming
                // sums to the outgoing sums.
                stackpointer = (stackpointer + 1) % div
                stackout = stack[stackpointer % div]
                rOutSum += stackout[0]
                gOutSum += stackout[1]
                bOutSum += stackout[2]
                rInSum -= stackout[0]
                gInSum -= stackout[1]
                bInSum -= stackout[2]
                yi++
                x++
            }
            y++
        }
        // Vertical pass: reads the row-blurred r, g and b arrays and writes the final colours back
        // into pix.
        x = 0
        while (x < w) {
            bInSum = 0
            gInSum = bInSum
            rInSum = gInSum
            bSum = rInSum
            gSum = bSum
            rSum = gSum
            rOutSum = rSum
            gOutSum = rOutSum
            bOutSum = gOutSum
            // yp is a pixel offset that starts radius rows above the top. max(0, yp) clamps those
            // positions to the first row.
            var yp: Int = -radius * w
            sum = -radius
            while (sum <= radius) {
                yi = Math.max(0, yp) + x
                stackin = stack[sum + radius]
                stackin[0] = r[yi]
                stackin[1] = g[yi]
                stackin[2] = b[yi]
                val rbs: Int = radiusPlusOne - Math.abs(sum)
                rSum += r[yi] * rbs
                gSum += g[yi] * rbs
                bSum += b[yi] * rbs
                if (sum > 0) {
                    rInSum += stackin[0]
                    gInSum += stackin[1]
                    bInSum += stackin[2]
                } else {
                    rOutSum += stackin[0]
                    gOutSum += stackin[1]
                    bOutSum += stackin[2]
                }
                // yp moves down one row only while sum < hm, so priming never reads past the last
                // row of a short image.
                if (sum < hm) {
                    yp += w
                }
                sum++
            }
            yi = x
            stackpointer = radius
            y = 0
            while (y < h) {
                // The AND keeps the original alpha byte, and the three averaged channels replace
                // the RGB bytes.
                pix[yi] = pix[yi] and 0xffffff.inv() or (dv[rSum] shl 16) or (dv[gSum] shl 8) or dv[bSum]
                rSum -= rOutSum
                gSum -= gOutSum
                bSum -= bOutSum
                stackstart = stackpointer - radius + div
                stackout = stack[stackstart % div]
                rOutSum -= stackout[0]
                gOutSum -= stackout[1]
                bOutSum -= stackout[2]
                if (x == 0) {
                    // Stores the offset of the clamped row below rather than a row number. It is
                    // computed only in the first column.
                    vmin[y] = java.lang.Math.min(y + radiusPlusOne, hm) * w
                }
                p = x + vmin[y]
                stackout[0] = r[p]
                stackout[1] = g[p]
                stackout[2] = b[p]
                rInSum += stackout[0]
                gInSum += stackout[1]
                bInSum += stackout[2]
                rSum += rInSum
                gSum += gInSum
                bSum += bInSum
                stackpointer = (stackpointer + 1) % div
                stackout = stack[stackpointer]
                rOutSum += stackout[0]
                gOutSum += stackout[1]
                bOutSum += stackout[2]
                rInSum -= stackout[0]
                gInSum -= stackout[1]
                bInSum -= stackout[2]
                yi += w
                y++
            }
            x++
        }
        // This result is sampleSizeX by sampleSizeY, not the input size that the RenderScript path
        // returns.
        i.setPixels(pix, 0, w, 0, 0, w, h)
        return i
    }
}

fun getPrefsLauncher(context: Context): SharedPreferences {
    return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
}

/**
 * File names are the current time in milliseconds followed by B for blurred or N for normal, under
 * a Wallpaper folder in filesDir.
 */
fun Context.getPathWallpaper(blur: Boolean): File {
    val folder = File(filesDir, "/Wallpaper")
    // mkdir creates only the last folder, which is enough because filesDir already exists.
    if (!folder.exists()) folder.mkdir()
    return File(folder, "/${System.currentTimeMillis()}${if (blur) "B" else "N"}.png")
}

fun Context.getPathHomeWallpaper(blur: Boolean): File {
    val folder = File(filesDir, "/WallpaperHome")
    if (!folder.exists()) folder.mkdir()
    return File(folder, "/${System.currentTimeMillis()}${if (blur) "B" else "N"}.png")
}

fun Context.getPathHomeOriginalWallpaper(): File {
    val folder = File(filesDir, "/WallpaperOriginal")
    if (!folder.exists()) folder.mkdir()
    return File(folder, "/${System.currentTimeMillis()}.png")
}

/**
 * Writes the normal and blurred PNGs for item, inserts it and returns the DAO's id. It returns 0
 * when either write fails, and in that case nothing is inserted.
 */
suspend fun Context.saveWallpaper(
    dao: LockScreenDao,
    item: LockScreenItem,
    bitmap: Bitmap
): Long = withContext(Dispatchers.IO) {
    val file = getPathWallpaper(false)
    val fileBlur = getPathWallpaper(true)
    val bitmapBlur = getBlurBitmap(this@saveWallpaper, bitmap)
    if (file.exists()) {
        file.delete()
    }
    if (fileBlur.exists()) {
        fileBlur.delete()
    }

    val filePending = arrayListOf<String>()
    // A positive lockId marks an existing item. Its old file paths are kept so they can be deleted
    // once the new record is stored.
    if (item.lockId > 0) {
        filePending.add(item.pathWallpaperNormal ?: "")
        filePending.add(item.pathWallpaperBlur ?: "")
    }
    // The item's path fields are updated before the writes, so they point at the new files even
    // when 0 is returned.
    item.pathWallpaperNormal = file.absolutePath
    item.pathWallpaperBlur = fileBlur.absolutePath

    // For the PAIR home type, the home wallpaper reuses the same normal and blurred files. Its
    // previous home file is also queued for deletion.
    if (item.homeType == HomeWallpaperType.PAIR.value) {
        if (item.lockId > 0) {
            filePending.add(item.wallpaperHome)
        }
        item.wallpaperHome = file.absolutePath
        item.pathWallpaperHomeBlur = fileBlur.absolutePath
    }

    // The two PNG writes run concurrently. Each write reports false instead of throwing.
    val deferred = async {
        withContext(Dispatchers.IO) {
            return@withContext try {
                val out = FileOutputStream(file)
                val isDone = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.close()
                isDone
            } catch (e: Exception) {
                false
            }
        }
    }

    val deferredBlur = async {
        withContext(Dispatchers.IO) {
            return@withContext try {
                val out = FileOutputStream(fileBlur)
                // A null blurred bitmap makes the result false, which leads to a return of 0.
                val isDone = bitmapBlur?.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.close()
                isDone ?: false
            } catch (e: Exception) {
                false
            }
        }
    }


    // Returns before inserting if either write failed, so old files are only deleted after a
    // successful insert.
    val isSaveSuccess = deferred.await()
    if (!isSaveSuccess) return@withContext 0L
    val isSaveBlurSuccess = deferredBlur.await()
    if (!isSaveBlurSuccess) return@withContext 0L
    item.isFoldOut = isFoldOut()
    val lockId = dao.insertLockItem(item)
    withContext(Dispatchers.IO) {
        filePending.forEach {
            try {
                File(it).delete()
            } catch (e: Exception) {
            }
        }
    }

    // Re-applies the system wallpapers when the saved item is the current default for this fold
    // state.
    if (lockId == getDefaultLockId()) {
        setDefaultWallpaper(item)
    }
    lockId
}

/**
 * Loads the saved lock and home images through Glide, blocking on the IO dispatcher, and applies
 * them to the lock and system wallpapers. onDone runs exactly once in every path, on the IO
 * context. If either path is missing it runs at once.
 */
suspend fun Context.setDefaultWallpaper(
    item: LockScreenItem,
    onDone: () -> Unit = {}
) {
    withContext(Dispatchers.IO) {
        if (item.pathWallpaperNormal.isNullOrEmpty()
            || item.wallpaperHome.isEmpty()
        ) {
            onDone.invoke()
            return@withContext
        }

        try {
            val bitmap = Glide.with(this@setDefaultWallpaper)
                .asBitmap()
                .skipMemoryCache(true)
                .load(item.pathWallpaperNormal)
                .submit()
                .get()
            val bmpHomeWallpaper = Glide.with(this@setDefaultWallpaper)
                .asBitmap()
                .skipMemoryCache(true)
                .load(item.wallpaperHome)
                .submit()
                .get()

            if (bitmap != null && bmpHomeWallpaper != null) {
                // The default id is stored before setBitmap, so it changes even if a later
                // setBitmap call throws.
                setDefaultLockId(item.lockId)
                WallpaperManager.getInstance(this@setDefaultWallpaper)
                    .setBitmap(
                        bitmap,
                        null,
                        true,
                        WallpaperManager.FLAG_LOCK
                    )
                WallpaperManager.getInstance(this@setDefaultWallpaper)
                    .setBitmap(
                        bmpHomeWallpaper,
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )
            }
        } catch (e: Exception) {
            // Errors are reported on the main thread, because a Toast is shown from there.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@setDefaultWallpaper,
                    R.string.errorSetWallpaper,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        onDone.invoke()
    }
}


@JvmOverloads
fun setDefaultWallpaper(
    context: Context,
    drawableRes: Int,
    onDone: () -> Unit = {}
) {
    val dao = LockScreenDatabase.getDatabase(context.applicationContext).lockDao()
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    display.getMetrics(DisplayMetrics())
    val realSize = Point()
    // getRealSize includes system decorations. The loaded image is center-cropped to fill exactly
    // that size.
    display.getRealSize(realSize)

    // Runs in a new Main-dispatcher scope that nothing here cancels. Glide's blocking get() is
    // moved to IO.
    CoroutineScope(Dispatchers.Main).launch {
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(drawableRes)
                    .apply(RequestOptions().override(realSize.x, realSize.y).centerCrop())
                    .skipMemoryCache(true)
                    .submit()
                    .get()
            } catch (e: Exception) {
                return@withContext null
            }
        }
        // A failed load still calls onDone, so callers are always notified.
        if (bitmap == null) {
            onDone.invoke()
            return@launch
        }


        val item = LockScreenItem()
        // The saved id, or 0 after a failed write, is stored on the item before it is applied.
        item.lockId = context.saveWallpaper(dao, item, bitmap)
        context.setDefaultWallpaper(item, onDone)
    }
}

fun setDefaultWallpaper(
    context: Context,
    url: String,
    onDone: () -> Unit = {}
) {
    val dao = LockScreenDatabase.getDatabase(context.applicationContext).lockDao()
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    display.getMetrics(DisplayMetrics())
    val realSize = Point()
    display.getRealSize(realSize)

    CoroutineScope(Dispatchers.Main).launch {
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions().override(realSize.x, realSize.y).centerCrop())
                    .skipMemoryCache(true)
                    .submit()
                    .get()
            } catch (e: Exception) {
                return@withContext null
            }
        }
        if (bitmap == null) {
            onDone.invoke()
            return@launch
        }


        val item = LockScreenItem()
        item.lockId = context.saveWallpaper(dao, item, bitmap)
        context.setDefaultWallpaper(item, onDone)
    }
}
