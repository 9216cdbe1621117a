/*
 * Applies a picked text color: tints the panel header, stores the color in the view model's
 * transform state, then restyles the selected editor item if it is text.
 */
package com.elsanor.iosgallery.lib.edit

import android.content.res.ColorStateList
import android.widget.TextView
import app.ui.binding3.PanelBinding
import ja.burhanrashid52.photoeditor.R.id as ViewIds
import ja.burhanrashid52.photoeditor.ViewType

internal class TextColorListener(
    private val panelBinding: PanelBinding,
    private val activity: EditPhotoActivity
) : (Int) -> Unit {
    fun onColorSelected(color: Int) {
        panelBinding.header.setBackgroundTintList(
            ColorStateList.valueOf(color)
        )
        activity.viewModel.transformState.withTextColor(color)

        // Update the view if applicable
        activity.binding.photoEditor.selectedItem()?.let {
            // Only items tagged as text have the text view whose style is reapplied from the
            // stored state.
            if (it.tag == ViewType.TEXT) {
                activity.viewModel.transformState.applyStyle(it.findViewById<TextView>(ViewIds.tvPhotoEditorText))
            }
        }
    }

    override fun invoke(color: Int) {
        onColorSelected(color)
    }
}
