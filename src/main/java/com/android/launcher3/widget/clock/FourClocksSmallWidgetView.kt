/*
 * Lays out four clocks in corner order tl, tr, bl, br and fills every hand list in that same
 * order, so index i in clockFaces, the hand lists and clockItems means the same corner. After each
 * background update at a positive width, it draws a three-letter city label bitmap for each corner
 * that has a clock item. Each label is rendered on Dispatchers.Default and set on the matching
 * extraImages view from the launching scope.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import app.prefs.TypefaceCache
import com.android.launcher3.R
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.widget.custom.WidgetColorUtilsKt.resolveTextColor
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FourClocksSmallWidgetView(
    context: Context,
    attrs: AttributeSet?
) : BaseClockWidgetView(context, attrs) {

    /**
     * Centre alignment makes the x passed to drawText the horizontal middle of the label.
     */
    private val textPaint: Paint = Paint().apply {
        textAlign = Paint.Align.CENTER
        typeface = TypefaceCache.getInstance().getTypeface(context, R.font.inter_medium)
    }
    /**
     * One label overlay per corner, in the same tl, tr, bl, br order as the hand lists.
     */
    private val extraImages: List<ImageView>

    init {
        // The layout must be inflated before any of the findViewById calls below can find these
        // children.
        LayoutInflater.from(context).inflate(R.layout.four_clocks_view, this, true)
        clockFaces.apply {
            add(findViewById(R.id.tl))
            add(findViewById(R.id.tr))
            add(findViewById(R.id.bl))
            add(findViewById(R.id.br))
        }

        hourImages = listOf(
            findViewById(R.id.img_hour_hand_tl),
            findViewById(R.id.img_hour_hand_tr),
            findViewById(R.id.img_hour_hand_bl),
            findViewById(R.id.img_hour_hand_br),
        )
        minImages = listOf(
            findViewById(R.id.img_minute_hand_tl),
            findViewById(R.id.img_minute_hand_tr),
            findViewById(R.id.img_minute_hand_bl),
            findViewById(R.id.img_minute_hand_br),
        )
        secImages = listOf(
            findViewById(R.id.img_second_hand_tl),
            findViewById(R.id.img_second_hand_tr),
            findViewById(R.id.img_second_hand_bl),
            findViewById(R.id.img_second_hand_br),
        )
        extraImages = listOf(
            findViewById(R.id.img_gradient_1),
            findViewById(R.id.img_gradient_2),
            findViewById(R.id.img_gradient_3),
            findViewById(R.id.img_gradient_4)
        )
    }

    override fun getBorderBackground(): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.widget_background_small)
    }

    /**
     * Nothing happens for width 0 or less, before the view has a size. Each corner gets its own
     * child coroutine; corners without a matching clock item keep whatever image they had.
     */
    private fun initExtraImages(width: Int) {
        if (width <= 0) return

        scope.launch {
            extraImages.indices.forEach {
                if (it in clockItems.indices) {
                    launch {
                        val extraImage = extraImages[it]
                        // Example: a width of 400 gives radius 180, and so a 180 by 180 label
                        // bitmap.
                        val radius = width * 0.45f
                        val clockItem = clockItems[it]
                        extraImage.setImageBitmap(renderFaceBitmap(radius, clockItem))
                    }
                }
            }
        }
    }

    /**
     * Draws the label into a square bitmap whose side is radius truncated to Int. With radius 180,
     * the text size is 180*35/338 ≈ 18.6, the x position is 90, and the baseline y is 0.24*180 +
     * 0.1*180 = 61.2.
     */
    private suspend fun renderFaceBitmap(
        radius: Float,
        clockItem: ClockItem
    ): Bitmap =
        withContext(Dispatchers.Default) {
            Bitmap.createBitmap(radius.toInt(), radius.toInt(), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)

                textPaint.color = resolveTextColor(iconModel, Color.parseColor("#9f9fa2"), Color.parseColor("#90ffffff"))
                textPaint.textSize = radius * 35 / 338f

                val cityName = clockItem.cityName
                // Names shorter than three characters are used whole; an empty name draws nothing.
                val firstThreeLetters = cityName.take(3).uppercase(Locale.ROOT)
                val yOffset = (radius * 0.24f) + 0.2f * radius / 2
                canvas.drawText(firstThreeLetters, radius / 2, yOffset, textPaint)
            }
        }

    override fun updateBackground(width: Int, height: Int) {
        super.updateBackground(width, height)
        // Labels are regenerated after every background update so their size follows the current
        // width.
        initExtraImages(width)
    }
}
