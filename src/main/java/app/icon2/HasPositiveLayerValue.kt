/*
 * True only for strictly positive overlay opacity; zero or negative gives false.
 */
package app.icon2

object HasPositiveLayerValue {
    fun invoke(icon: IconModel): Boolean {
        return icon.overlay.opacity > 0
    }
}
