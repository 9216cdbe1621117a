/*
 * Switches the edit screen between two modes by a flag: true shows the title, the first row, tool
 * panel 0 and brush drawing; false shows the back button, scroll view, seek bar and bottom nav,
 * hides the panel with -1 and stops brush drawing.
 */
package com.elsanor.iosgallery.lib.edit

import android.view.View
import com.elsanor.launcherios.pro.R.string as R_string

internal class ToolbarVisibilityHandler(
    private val activity: EditPhotoActivity
) {
    suspend operator fun invoke(isVisible: Boolean) {
        val binding = activity.binding

        if (isVisible) {
            binding.title.visibility = View.VISIBLE
            binding.backImage.visibility = View.GONE

            binding.scrollView.visibility = View.INVISIBLE
            binding.focalSeekBar.visibility = View.INVISIBLE
            binding.bottomNav.visibility = View.INVISIBLE
            binding.tertiaryLabel.text = activity.getString(R_string.editModeTitle)
            binding.firstLinear.visibility = View.VISIBLE
            activity.showToolPanel(0)
            activity.photoEditor?.setBrushDrawingMode(true)
        } else {
            binding.title.visibility = View.GONE
            binding.backImage.visibility = View.VISIBLE

            binding.scrollView.visibility = View.VISIBLE
            binding.focalSeekBar.visibility = View.VISIBLE
            binding.bottomNav.visibility = View.VISIBLE
            // In the false branch the label goes back to the current tab's name instead of the
            // edit-mode title.
            binding.tertiaryLabel.text = activity.viewModel.tabState.value.name
            binding.firstLinear.visibility = View.GONE
            activity.showToolPanel(-1)
            activity.photoEditor?.setBrushDrawingMode(false)
        }
    }
}
