/*
 * Sets all four sides in one setPadding call: updatePaddings(-1, 24, -1, -1) changes only the top,
 * so -1 itself can never be set as a padding.
 */
package app.viewutil

import android.view.View

/** Sets the paddings given; -1 keeps that side's current padding. */
fun View.updatePaddings(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(
        if (left == -1) paddingLeft else left,
        if (top == -1) paddingTop else top,
        if (right == -1) paddingRight else right,
        if (bottom == -1) paddingBottom else bottom,
    )
}
