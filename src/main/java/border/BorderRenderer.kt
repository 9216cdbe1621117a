/*
 * updateLayout turns a size, corner radius and offset into two stroke rectangles and a sweep
 * gradient centred on them. draw then only rotates that gradient and strokes both rectangles with
 * it, so a new gradientRotation needs just a redraw. New edgeWidth or softLightOffset values take
 * effect on the next updateLayout.
 */
package border

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient

/**
 * Draws a rounded border filled with a sweep gradient that turns by [gradientRotation] degrees,
 * plus a fainter inner line [softLightOffset] dp inside it. Widths are in dp.
 */
class BorderRenderer(context: Context) {
    private val density = context.resources.displayMetrics.density
    /**
     * The last colour repeats the first so the sweep closes without a seam at its start angle.
     */
    private val colors = intArrayOf(Color.parseColor("#4F8BFF"), Color.parseColor("#B45CFF"),
        Color.parseColor("#FF6FA8"), Color.parseColor("#4F8BFF"))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * The paint's alpha also scales shader colours, so the inner line draws at 90 of 255.
     */
    private val softPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; alpha = 90 }
    private val rect = RectF()
    private val softRect = RectF()
    private val matrix = Matrix()
    private var cornerRadius = 0f
    private var gradient: SweepGradient? = null

    var edgeWidth = 2f
    var gradientRotation = 0f
    var softLightOffset = 1f

    fun updateLayout(width: Int, height: Int, radius: Float, translateX: Float, translateY: Float, small: Boolean) {
        // A small border is drawn with half the edge width.
        val stroke = edgeWidth * density * (if (small) 0.5f else 1f)
        paint.strokeWidth = stroke
        softPaint.strokeWidth = stroke
        // Strokes straddle their path, so insetting by half the stroke keeps the border inside the
        // view. With edgeWidth 2 and density 3, the stroke is 6 px and the rect runs from 3 to
        // width − 3.
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        rect.offset(translateX, translateY)
        // With softLightOffset 1, density 3 and stroke 6, the inner line sits 3 + 6 = 9 px inside
        // the outer one.
        val inset = softLightOffset * density + stroke
        softRect.set(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset)
        cornerRadius = radius
        gradient = SweepGradient(rect.centerX(), rect.centerY(), colors, null)
    }

    fun draw(canvas: Canvas) {
        // Draws nothing until updateLayout has built a gradient.
        val shader = gradient ?: return
        // Rotation is applied around the rectangle's centre through the shader's local matrix, so
        // the geometry is not rebuilt.
        matrix.setRotate(gradientRotation, rect.centerX(), rect.centerY())
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        softPaint.shader = shader
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        canvas.drawRoundRect(softRect, cornerRadius, cornerRadius, softPaint)
    }
}
