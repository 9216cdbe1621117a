package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * Checks if the icon background's shape type is ROUND_SQUARE.
 */
class IsRoundSquareSuspend {
    /**
     * Same test as IsRoundSquare; the repository argument does not change the result.
     */
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        return icon.background.shape == IconModel.ShapeType.ROUND_SQUARE
    }
}
