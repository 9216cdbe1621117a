/*
 * Paints a blurred copy of the launcher scrim's wallpaper behind this view's bounds as its
 * background. updateBlurBackground chooses a source bitmap, crops the region under the view into a
 * new bitmap, blurs it with NativeBlur.gradientBlur on a background coroutine, and posts the
 * result back to set as the background. An optional cache keyed by source rectangle lets repeated
 * bounds reuse finished bitmaps. setGradient and layout changes trigger a refresh, and the only
 * cancellation is of the previous blur job.
 */
package com.android.launcher3.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.launcherios.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class GradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * start, end and orientation are passed straight to gradientBlur. padding only shifts the
     * source rectangle downward.
     */
    private var start = 0
    private var end = 0
    private var padding = 0
    private var orientation = Orientation.BOTTOM
    private val launcher: Launcher? = Launcher.getLauncher(context)
    private val paint = Paint()
    /**
     * This is the latest pending blur, and it is cancelled when a newer one starts.
     */
    private var blurJob: Job? = null
    private val defaultScope by lazy { CoroutineScope(Dispatchers.Default) }
    /**
     * Rect compares by coordinates, so identical bounds hit the same entry.
     */
    private val bitmapCache = HashMap<Rect, Bitmap>()

    // Caching is off by default
    var bitmapCacheEnabled: Boolean = false
        set(value) {
            field = value
            // Cached bitmaps are recycled, except one that is still the current background, before
            // the map is emptied.
            if (!value) {
                // Clear cache if disabled
                bitmapCache.values.filter { it !== (background as? BitmapDrawable)?.bitmap }
                    .forEach { it.recycle() }
                bitmapCache.clear()
            }
        }

    fun updateBlurBackground(clearOnly: Boolean) {
        try {
            // With blur off, the current bitmap is recycled and a fixed drawable replaces it.
            if (!LauncherPrefs.isBlurEffectEnabled(launcher)) {
                (background as? BitmapDrawable)?.bitmap?.recycle()
                setBackgroundResource(R.drawable.widget_holo_dark)
                return
            }
            if (clearOnly) {
                (background as? BitmapDrawable)?.bitmap
                    ?.takeIf { !bitmapCache.containsValue(it) }?.recycle()
                background = null
                return
            }
            Log.d("GradientView", "onChange: start")
            launcher?.scrimView?.let {
                // A zero-sized scrim or view would give a zero ratio or an empty output bitmap, so
                // nothing is drawn.
                if (it.width <= 0 || it.height <= 0 || width == 0 || height == 0) return

                // The scrim's ready blurred bitmap is preferred. Otherwise one is built from the
                // wallpaper drawable at scrim size.
                val bitmap: Bitmap = it.blurBitmap?.takeIf { !it.isRecycled }
                    ?: run {
                        val drawable = it.wallpaperImage.drawable
                        val temp: Bitmap = when (drawable) {
                            is BitmapDrawable -> Bitmap.createScaledBitmap(
                                drawable.bitmap, it.width, it.height, false
                            )
                            // The returns here and above leave updateBlurBackground itself,
                            // because let and run are inline.
                            null -> return
                            else -> {
                                // A drawable without an intrinsic size makes createBitmap throw,
                                // which the outer catch absorbs.
                                val bmp = Bitmap.createBitmap(
                                    drawable.intrinsicWidth,
                                    drawable.intrinsicHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                drawable.draw(Canvas(bmp))
                                bmp
                            }
                        }
                        // The scaled copy is recycled once the thumbnail exists. extractThumbnail
                        // returns a separate bitmap.
                        ThumbnailUtils.extractThumbnail(temp, it.width, it.height).also {
                            temp.recycle()
                        }
                    }

                // This maps view coordinates to source pixels. With a 540 px wide bitmap and a
                // 1080 px scrim the ratio is 0.5, so top 200 with padding 40 reads from source row
                // 120.
                val ratio = bitmap.width * 1f / it.width
                val srcRect = Rect(
                    (left * ratio).toInt(),
                    ((top + padding) * ratio).toInt(),
                    (right * ratio).toInt(),
                    ((bottom + padding) * ratio).toInt()
                )
                val dstRect = Rect(0, 0, width, height)

                // Check cache before processing
                if (bitmapCacheEnabled && bitmapCache.containsKey(srcRect)) {
                    background = BitmapDrawable(resources, bitmapCache[srcRect])
                    return
                }
                // Draw the part of the source bitmap behind this view into a fresh bitmap
                val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                // If the source was recycled in the meantime, a transparent output is still
                // blurred and applied.
                if (!bitmap.isRecycled) canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
                // Blur in the background, then apply on the UI thread
                blurJob?.cancel()
                blurJob = defaultScope.launch {
                    try {
                        NativeBlur.gradientBlur(
                            output,
                            start,
                            end,
                            if (orientation == Orientation.BOTTOM) 0 else 1
                        )

                        // A job cancelled while blurring stops here and never posts its stale
                        // result.
                        yield()
                        post {
                            // With caching on, the old background is left alone because it may be
                            // a cached entry. Without caching, it is recycled before being
                            // replaced.
                            if (bitmapCacheEnabled) {
                                bitmapCache[srcRect] = output // Save the blurred bitmap to the cache
                            } else {
                                (background as? BitmapDrawable)?.bitmap?.recycle()
                            }
                            background = BitmapDrawable(resources, output)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setGradient(start: Int, end: Int, padding: Int, orientation: Orientation) {
        // Padding is part of each srcRect key, so changing it alone cannot return stale entries.
        // Changing the blur parameters can, so the cache is cleared.
        if (start != this.start || end != this.end || orientation != this.orientation) {
            bitmapCache.clear()
        }
        this.start = start
        this.end = end
        this.orientation = orientation
        this.padding = padding
        updateBlurBackground(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The background is rebuilt only when the bounds actually changed, because the source
        // rectangle depends on left, top, right and bottom.
        if (changed) {
            updateBlurBackground(false)
        }
    }

    /**
     * For gradientBlur, BOTTOM is sent as 0 and TOP as 1.
     */
    enum class Orientation {
        TOP, BOTTOM
    }
}
