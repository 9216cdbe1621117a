/*
 * True exactly when the background shape is the ROUND_SQUARE shape type.
 */
package app.icon2

object IsRoundSquare {
    fun invoke(icon: IconModel): Boolean {
        return icon.background.shape == IconModel.ShapeType.ROUND_SQUARE
    }
}
