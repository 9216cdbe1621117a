/*
 * Paints a square icon, as tall as the line, flush with the right edge of the first line the span
 * covers.
 */
package app.image.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.LineBackgroundSpan

/** Draws the copy icon at the end of the first line of a code block. */
class CopyIconSpan(private val icon: Drawable) : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        // Android calls this once for each line the span covers, and only the line where the span
        // starts passes this test. Text that is not Spanned cannot be asked, so there the icon is
        // drawn on every line.
        if (text is Spanned && text.getSpanStart(this) != start) return
        // A line from top 100 to bottom 148 with right 1000 gives bounds 952, 100, 1000, 148.
        val size = bottom - top
        icon.setBounds(right - size, top, right, bottom)
        icon.draw(canvas)
    }
}
