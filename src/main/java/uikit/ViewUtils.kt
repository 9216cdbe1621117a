/*
 * Sets sizes on views created in code.
 */
package uikit

import android.view.View
import android.view.ViewGroup

/** Sizing helpers for views built in code. */
object ViewUtils {
    /** Gives the view a fixed height of [height] px (a banner card's height). */
    @JvmStatic
    fun applyDimension(view: View, height: Int) {
        // A view with no layout params gets new ones that are MATCH_PARENT wide. Existing params
        // keep their width and class, and only the height changes.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.height = height
        view.layoutParams = params
    }
}
