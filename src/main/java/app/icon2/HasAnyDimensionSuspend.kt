package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon has horizontal or vertical rotation.
 */
class HasAnyDimensionSuspend {
    /**
     * Either rotation being non-zero is enough; both zero gives false.
     */
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        return icon.rotateHorizontally != 0 || icon.rotateVertically != 0
    }
}
