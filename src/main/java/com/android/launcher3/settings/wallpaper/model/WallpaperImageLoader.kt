package com.android.launcher3.settings.wallpaper.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.color.AppUtils
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Random
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * Loads wallpaper images or generates color-based wallpapers asynchronously.
 *
 * Handles both static image wallpapers and dynamically generated color/emoji wallpapers
 * using Glide for image loading.
 */
class WallpaperImageLoader(private val context: Context) {

    /**
     * Emoji drawer shared by both loadEmojiWallpaper overloads; each call sets its emojis and
     * background color on it and then draws, so within a call the setup has to run before the
     * draw.
     */
    private val emojiSpiralDrawer = EmojiSpiralDrawer()
    /**
     * Built in init from the screen size; generateColorWallpapers changes its down-sample factor
     * for a batch, and that setting also applies to any other draw made in the meantime.
     */
    private val colorGradientDrawer: ColorGradientDrawer
    private val displaySize: Point

    init {
        // getRealSize gives the full physical screen size, system bars included, so images and
        // generated wallpapers match the whole screen and not just the app window.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        displaySize = Point()
        display.getRealSize(displaySize)
        colorGradientDrawer = ColorGradientDrawer(displaySize)
    }

    /**
     * Loads a wallpaper by URI.
     */
    suspend fun loadWallpaper(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        // Glide's submit().get() blocks its thread until the bitmap is ready, so this runs on the
        // IO dispatcher; override plus centerCrop scales the image to cover the screen size and
        // crops the excess, and skipMemoryCache keeps Glide's in-memory cache out of the request;
        // any failure is logged and gives null.
        return@withContext try {
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .skipMemoryCache(true)
                .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            Log.w(TAG, "loadWallpaper: ", e)
            null
        }
    }

    /**
     * Loads a wallpaper by path.
     */
    suspend fun loadWallpaper(path: String): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            Log.w(TAG, "loadWallpaper: ", e)
            null
        }
    }

    /**
     * Same request as the path overload, but it blocks the calling thread and returns null on
     * failure without logging, so callers must already be off the main thread.
     */
    fun loadWallpaperBlocking(path: String): Bitmap? {
        return try {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun loadWallpaperFromPath(path: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            Log.w(TAG, "loadWallpaperFromPath: ", e)
            null
        }
    }

    /**
     * Generates color gradient wallpapers.
     */
    suspend fun generateColorWallpapers(count: Int = 6): List<WallpaperItem> =
        withContext(Dispatchers.Default) {
            // Factor 3 applies to the whole batch of previews and is set back to 1 after the loop.
            colorGradientDrawer.setDownSampleFactor(3)
            // The palette has 18 entries, so asking for more than 18 still yields at most 18
            // items, each with a different color.
            val colorList = colors.shuffled().take(count)
            val result = ArrayList<WallpaperItem>()

            for (hex in colorList) {
                // Picks one of the three bitmaps built for this color: 0 variant, 1 tone, 2 solid;
                // the index is stored as position.
                val rand = Random().nextInt(3)
                val alpha = 0xB1
                val b = loadColorWallpapers(hex, alpha)[rand]
                result.add(WallpaperItem(color = hex, category = "colors", alpha = alpha, position = rand, bitmap = b))
            }
            colorGradientDrawer.setDownSampleFactor(1)
            result
        }

    /**
     * Generates emoji wallpapers.
     */
    suspend fun generateEmojiWallpapers(count: Int = 6): List<WallpaperItem> =
        withContext(Dispatchers.Default) {
            // Categories are cut to the first count values before shuffling, and
            // emojiCategories[i] below needs at least as many categories as colors taken.
            val emojiCategories = EmojiCategory.values().toList().take(count).shuffled()
            val colorList = colors.shuffled().take(count)
            val result = ArrayList<WallpaperItem>()
            var i = 0

            for (hex in colorList) {
                var rand: Int
                val emojiCategory = emojiCategories[i]
                // Three or four emojis per wallpaper.
                val emojiCount = Random().nextInt(2) + 3
                val emojiList = emojiCategory.getList(context).toList().shuffled().take(emojiCount)

                // A single wallpaper gets a random layout; otherwise the index picks the layout
                rand = when {
                    // For count 6 the layouts come out as 0, 1, 2, 3, 4 and then a random 0 to 2
                    // for the sixth; a single wallpaper gets any of the five layouts.
                    count == 1 -> Random().nextInt(5)
                    i < 5 -> i
                    else -> Random().nextInt(3)
                }
                i++

                val alpha = 0xB1
                val b = loadEmojiWallpaper(emojiList, hex, alpha, rand)
                result.add(WallpaperItem(color = hex, category = "emoji", alpha = alpha, position = rand, bitmap = b, emojis = emojiList))
            }
            result
        }

    suspend fun loadColorWallpapers(color: String, alpha: Int): List<Bitmap> =
        withContext(Dispatchers.Default) {
            val resultList = ArrayList<Bitmap>()
            // The chosen alpha replaces the parsed color's alpha; this parse is unguarded, so a
            // malformed string makes Color.parseColor throw.
            val tint = ColorUtils.setAlphaComponent(Color.parseColor(color), alpha)

            val task: ArrayList<() -> Bitmap> = arrayListOf(
                { colorGradientDrawer.makeVariantColor(tint) },
                { colorGradientDrawer.makeToneColor(tint) },
                { colorGradientDrawer.makeSolidColor(tint) },
            )

            for (t in task) {
                resultList.add(t.invoke())
                // Checked after each bitmap so that a cancelled job recycles everything built so
                // far before it throws, rather than returning bitmaps nobody will use.
                if (coroutineContext.job.isCancelled) {
                    resultList.forEach { it.recycle() }
                    throw CancellationException()
                }
            }
            resultList
        }

    suspend fun loadEmojiWallpaper(
        emojis: List<String>,
        color: String,
        alpha: Int,
        position: Int
    ): Bitmap = withContext(Dispatchers.Default) {
        emojiSpiralDrawer.setEmojis(emojis)
        emojiSpiralDrawer.setBackgroundColor(
            AppUtils.blendColors(
                Color.parseColor(color), alpha
            )
        )
        // Previews are a third of the screen on each side, so 1080x2400 gives 360x800.
        val width = displaySize.x / 3
        val height = displaySize.y / 3
        when (position) {
            1 -> {
                emojiSpiralDrawer.drawEmojiGridSpace(width, height)
            }

            2 -> {
                emojiSpiralDrawer.drawEmojiDiagonal(width, height)
            }

            3 -> {
                emojiSpiralDrawer.drawEmojiCircle(width, height)
            }

            4 -> {
                // The spiral is drawn at full screen size and then scaled down to the preview size
                // without filtering, unlike the other layouts, which are drawn at preview size
                // directly.
                Bitmap.createScaledBitmap(
                    emojiSpiralDrawer.drawEmojiSpiral(displaySize.x, displaySize.y), width, height, false
                )
            }

            else -> {
                emojiSpiralDrawer.drawEmojiGrid(width, height)
            }
        }
    }

    /**
     * Builds all five layouts at full screen size; the list index matches the position numbers of
     * the preview overload, so index 0 is grid, 1 grid space, 2 diagonal, 3 circle and 4 spiral.
     */
    suspend fun loadEmojiWallpaper(
        emojis: List<String>,
        color: String,
        alpha: Int
    ): List<Bitmap> = withContext(Dispatchers.Default) {
        emojiSpiralDrawer.setEmojis(emojis)

        // A color that fails to parse falls back to the first palette entry instead of failing the
        // call.
        val baseColor = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#079ecb")
        }

        emojiSpiralDrawer.setBackgroundColor(AppUtils.blendColors(baseColor, alpha))

        val width = displaySize.x
        val height = displaySize.y
        val task: ArrayList<() -> Bitmap> = arrayListOf(
            { emojiSpiralDrawer.drawEmojiGrid(width, height) },
            { emojiSpiralDrawer.drawEmojiGridSpace(width, height) },
            { emojiSpiralDrawer.drawEmojiDiagonal(width, height) },
            { emojiSpiralDrawer.drawEmojiCircle(width, height) },
            { emojiSpiralDrawer.drawEmojiSpiral(width, height) },
        )
        val resultList = ArrayList<Bitmap>()
        for (t in task) {
            resultList.add(t.invoke())
            // Same cancellation rule as loadColorWallpapers: the finished bitmaps are recycled
            // before the exception is thrown.
            if (coroutineContext.job.isCancelled) {
                resultList.forEach { it.recycle() }
                throw CancellationException()
            }
        }
        resultList
    }

    companion object {
        private const val TAG = "WallpaperImageLoader"
        /**
         * Palette that both generators shuffle and sample from.
         */
        val colors = listOf(
            "#079ecb", "#7295DF", "#9A7FDE",
            "#B055DD", "#C76C8D", "#D88578",
            "#DA9877", "#DDB476", "#DFC478",
            "#E4E090", "#D3D98B", "#A7C585",
            "#A2AE9B", "#92A4A9", "#A397A4",
            "#A5A097", "#E5E5E5", "#000000"
        )
    }
}
