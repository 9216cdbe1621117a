/*
 * True only when the background shape equals that one shape-type constant.
 */
package app.icon2

object IsSamsung {
    fun invoke(icon: IconModel): Boolean {
        return icon.background.shape == IconModel.ShapeType.SAMSUNG
    }
}
