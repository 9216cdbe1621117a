/*
 * True only when the background shadow's radius and opacity are both nonzero.
 */
package app.icon2

object HasBothOffsetValues {
    fun invoke(icon: IconModel): Boolean {
        return icon.background.shadow.radius != 0f && icon.background.shadow.opacity != 0f
    }
}
