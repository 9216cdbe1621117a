package app.icon2

/**
 * Checks if the icon's background effect value is not zero.
 */
object HasNonZeroEffect {
    /**
     * Same check as the suspend variant, with no repository needed.
     */
    fun invoke(icon: IconModel): Boolean {
        return icon.background.strokeWidth != 0f
    }
}
