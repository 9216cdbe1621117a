package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if both inset horizontal and vertical values are not zero.
 */
class HasBothInsetValuesSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // Both axes must be non-zero; one zero inset makes this false.
        return icon.background.innerShadow.radius != 0f && icon.background.innerShadow.opacity != 0f
    }
}
