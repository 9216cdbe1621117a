package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon's ambient depth is not zero.
 */
class HasNonZeroDepthSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        // Any non-zero depth returns true, including negative values and NaN.
        return icon.ambient.radius != 0f
    }
}
