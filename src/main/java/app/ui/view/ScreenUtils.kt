/*
 * Reads the resources' display metrics on every call, so nothing is cached and each rectangle
 * matches the metrics at that moment.
 */
package app.ui.view

import android.content.Context
import android.graphics.Rect

/** Screen size helpers for previews that lay out a mock home screen. */
object ScreenUtils {
    /** The whole display in pixels, from the origin; follows the current orientation. */
    @JvmStatic
    fun screenBounds(context: Context): Rect {
        val metrics = context.resources.displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }
}
