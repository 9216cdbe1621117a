package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon's background effect value is not zero.
 */
class HasNonZeroEffectSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // Float comparison: -0f also counts as zero, while NaN returns true.
        return icon.background.strokeWidth != 0f
    }
}
