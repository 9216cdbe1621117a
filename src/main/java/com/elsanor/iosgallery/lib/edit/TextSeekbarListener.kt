/*
 * Handles text-size seekbar changes by showing the value, storing it as a float size in the
 * transform state and restyling the selected item when it is text.
 */
package com.elsanor.iosgallery.lib.edit

import android.widget.TextView
import app.ui.binding3.PanelBinding
import com.norravo.common.viewlib.view.FocalSeekbarView
import ja.burhanrashid52.photoeditor.R.id as ViewIds
import ja.burhanrashid52.photoeditor.ViewType

internal class TextSeekbarListener(
    private val panelBinding: PanelBinding,
    private val activity: EditPhotoActivity
) : FocalSeekbarView.OnChangeListener {

    override fun onValueChanged(value: Int) {
        panelBinding.progress.setValue(value)
        // The size is stored before applyStyle runs, so the selected text picks up the new value.
        activity.viewModel.transformState.withTextSize(value.toFloat())

        // Update the view if applicable
        activity.binding.photoEditor.selectedItem()?.let {
            if (it.tag == ViewType.TEXT) {
                activity.viewModel.transformState.applyStyle(it.findViewById<TextView>(ViewIds.tvPhotoEditorText))
            }
        }
    }

    override fun onValueDragged(value: Int) {}

    override fun onValueDragEnd(value: Int) {}
}
