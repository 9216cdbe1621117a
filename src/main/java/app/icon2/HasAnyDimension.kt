/*
 * Returns true when either the horizontal or the vertical rotation is nonzero.
 */
package app.icon2

object HasAnyDimension {
    fun invoke(icon: IconModel): Boolean {
        return icon.rotateHorizontally != 0 || icon.rotateVertically != 0
    }
}
