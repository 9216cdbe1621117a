/*
 * Suspending variant of the same background-shape equality test, which also takes a repository.
 */
package app.icon2

import com.norravo.ralvetra.icon_studio.data.IconRepository

class IsSamsungSuspend {
    suspend operator fun invoke(icon: IconModel, base: IconRepository): Boolean {
        return icon.background.shape == IconModel.ShapeType.SAMSUNG
    }
}
