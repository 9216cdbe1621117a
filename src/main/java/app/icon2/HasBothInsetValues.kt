/*
 * True only when the background inner shadow's radius and opacity are both nonzero.
 */
package app.icon2

object HasBothInsetValues {
    fun invoke(icon: IconModel): Boolean {
        return icon.background.innerShadow.radius != 0f && icon.background.innerShadow.opacity != 0f
    }
}
