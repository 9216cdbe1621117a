package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon's overlay layer value is greater than zero.
 */
class HasPositiveLayerValueSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // Strictly greater than zero, so zero or negative layer values give false.
        return icon.overlay.opacity > 0
    }
}
