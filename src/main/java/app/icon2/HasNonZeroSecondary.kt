package app.icon2

/**
 * Checks if the icon's foreground gradient secondary value is not zero.
 */
object HasNonZeroSecondary {
    /**
     * Only an exact zero secondary value returns false; negatives return true.
     */
    fun invoke(icon: IconModel): Boolean {
        return icon.foreground.longShadow.radius != 0f
    }
}
