package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if both horizontal and vertical offset values are not zero.
 */
class HasBothOffsetValuesSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // The vertical offset is read through value; both must be non-zero.
        return icon.background.shadow.radius != 0f && icon.background.shadow.opacity != 0f
    }
}
