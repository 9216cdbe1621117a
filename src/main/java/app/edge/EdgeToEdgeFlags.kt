/*
 * Walks from a view up its parent chain, accumulating the offset and the scale on the way.
 */
package app.edge

import android.view.View

/** Position of a view inside one of its ancestors, for the AI page view helpers. */
object EdgeToEdgeFlags {
    /**
     * Maps [offset] (a point in [descendant]) into [ancestor]'s coordinates, in place, through the
     * position, scroll and transform of every view in between; returns the total scale on the way.
     * With [ignoreSelfScale] the descendant's own transform is left out.
     */
    @JvmStatic
    fun computeRelativeOffset(descendant: View?, ancestor: View, offset: IntArray?, ignoreSelfScale: Boolean): Float {
        val point = floatArrayOf((offset?.get(0) ?: 0).toFloat(), (offset?.get(1) ?: 0).toFloat())
        var scale = 1f
        var view = descendant
        // Stops at ancestor without applying ancestor's own transform, or at the root when
        // ancestor is not above descendant.
        while (view != null && view !== ancestor) {
            if (view !== descendant || !ignoreSelfScale) {
                view.matrix.mapPoints(point)
                // Only scaleX enters the product, so a view with scaleX 2 and scaleY 1 counts as
                // 2.
                scale *= view.scaleX
            }
            point[0] += (view.left - view.scrollX).toFloat()
            // A view at left 10 with scrollX 4 shifts x by 6 at this step.
            point[1] += (view.top - view.scrollY).toFloat()
            view = view.parent as? View
        }
        if (offset != null) {
            offset[0] = Math.round(point[0])
            offset[1] = Math.round(point[1])
        }
        return scale
    }
}
