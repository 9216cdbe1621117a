package uikit

import android.view.View

/** Small view helpers of the store lists. */
object ViewUtils {
    /** Gives the view a fixed height in pixels; the view must already have layout params. */
    @JvmStatic
    fun applyDimension(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
