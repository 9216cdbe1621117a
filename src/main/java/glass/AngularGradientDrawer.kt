/*
 * Keeps a stroke Paint and the rectangle it outlines. Setting radius or edgeWidth rebuilds that
 * rectangle and its SweepGradient from the stored size and offset, and draw strokes the rectangle
 * with rounded corners.
 */
package glass

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient

/**
 * Draws the rounded edge of a glass surface as a stroke whose colour sweeps round the centre:
 * bright at the top-left and bottom-right corners, faint between them. The edge width is in pixels
 * (one dp until set).
 */
class AngularGradientDrawer(context: Context) {
    companion object {
        /** Edge colours in sweep order, starting at the right (0 degrees) and going clockwise. */
        @JvmField
        val EDGE_COLORS = intArrayOf(0x33FFFFFF, 0xB3FFFFFF.toInt(), 0x33FFFFFF, 0xB3FFFFFF.toInt(), 0x33FFFFFF)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.displayMetrics.density
    }
    private val rect = RectF()
    private var width = 0
    private var height = 0
    private var translateX = 0f
    private var translateY = 0f

    var radius = 0f
        set(value) {
            field = value
            rebuild()
        }

    var edgeWidth: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
            rebuild()
        }

    fun updateBounds(width: Int, height: Int, radius: Float, translateX: Float, translateY: Float) {
        this.width = width
        this.height = height
        this.translateX = translateX
        this.translateY = translateY
        // Set last because its setter runs rebuild, which must already see the new size and
        // offset.
        this.radius = radius
    }

    private fun rebuild() {
        // The stroke is centred on its path, so the path is inset by half the width to keep the
        // whole edge inside the view.
        val half = paint.strokeWidth / 2
        // For example, a 100 by 50 view with a 2 px edge gives a rectangle from (1, 1) to (99,
        // 49).
        rect.set(half, half, width - half, height - half)
        rect.offset(translateX, translateY)
        // Before any bounds are set, width and height are 0, the rectangle is empty, and the null
        // shader makes draw do nothing.
        paint.shader = if (rect.isEmpty) null else SweepGradient(rect.centerX(), rect.centerY(), EDGE_COLORS, null)
    }

    fun draw(canvas: Canvas) {
        if (paint.shader == null) return
        // The corner is pulled in by half the edge as well, so the outer side of the stroke keeps
        // the set radius: radius 10 with edge 2 gives 9.
        val r = (radius - paint.strokeWidth / 2).coerceAtLeast(0f)
        canvas.drawRoundRect(rect, r, r, paint)
    }
}
