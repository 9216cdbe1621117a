package com.elsanor.iosgallery.lib.edit

import android.widget.TextView
import app.ui.binding3.PanelBinding
import com.norravo.common.viewlib.view.FocalSeekbarView
import ids.ViewIds

internal class TextSeekbarListener(
    private val panelBinding: PanelBinding,
    private val activity: EditPhotoActivity
) : FocalSeekbarView.OnChangeListener {

    override fun onValueChanged(value: Int) {
        panelBinding.progress.setValue(value)
        // The size is stored even when nothing or a non-text item is selected.
        activity.viewModel.transformState.setSize(value)

        // Update the view if applicable
        activity.photoEditor?.selectedItem()?.view()?.let {
            // Only a selected text item is restyled. Stickers and emoji keep their current look.
            if (it.id == ViewIds.textItemRoot) {
                activity.viewModel.transformState.applyTo(it.findViewById<TextView>(ViewIds.tvPhotoEditorText))
            }
        }
    }

    override fun onValueDragged(value: Int) {}

    override fun onValueDragEnd(value: Int) {}
}
