package app.icon2

object HasBothInsetValues {
    /**
     * Unlike HasAnyDimension, this needs both axes non-zero, not just one.
     */
    fun invoke(icon: IconModel): Boolean {
        return icon.background.inset.horizontal != 0f && icon.background.inset.vertical != 0f
    }
}
