/*
 * Turns each seekbar value into a float brush size and applies it to the view model's paint and
 * the photo editor.
 */
package com.elsanor.iosgallery.lib.edit

import com.norravo.common.viewlib.view.FocalSeekbarView

class FocalChangeListener(private val activity: EditPhotoActivity) :
  FocalSeekbarView.OnChangeListener {
  override fun onValueChanged(value: Int) {
    activity.viewModel.drawPaint.withShapeSize(value.toFloat())
    // Skipped while no photo editor exists.
    activity.photoEditor?.brushSize = value.toFloat()
  }

  /**
   * Drag and drag-end events leave the brush unchanged.
   */
  override fun onValueDragged(value: Int) {
  }

  override fun onValueDragEnd(value: Int) {
  }
}
