package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon's foreground gradient secondary value is not zero.
 */
class HasNonZeroSecondarySuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // Negative values count as present; only 0f or -0f gives false.
        return icon.foreground.longShadow.radius != 0f
    }
}
