package app.icon2

/**
 * Checks if the icon's ambient depth is not zero.
 */
object HasNonZeroDepth {
    /**
     * Only an exact zero depth (0f or -0f) returns false.
     */
    fun invoke(icon: IconModel): Boolean {
        return icon.ambient.radius != 0f
    }
}
