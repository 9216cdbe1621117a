/*
 * Applies each seekbar value change three ways: shows it on the progress view, stores it as shape
 * opacity and sets it on the photo editor.
 */
package com.elsanor.iosgallery.lib.edit

import app.ui.binding3.SeekbarBinding
import com.norravo.common.viewlib.view.FocalSeekbarView

internal class OpacitySeekbarListener(
    private val seekbarBinding: SeekbarBinding,
    private val activity: EditPhotoActivity
) : FocalSeekbarView.OnChangeListener {

    override fun onValueChanged(value: Int) {
        seekbarBinding.progressView.setValue(value)

        activity.viewModel.drawPaint.withShapeOpacity(value)

        activity.photoEditor?.setOpacity(value)
    }

    /**
     * Drag events are ignored.
     */
    override fun onValueDragged(value: Int) {}

    override fun onValueDragEnd(value: Int) {}
}
