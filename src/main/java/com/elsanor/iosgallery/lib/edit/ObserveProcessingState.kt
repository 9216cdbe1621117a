/*
 * Suspends while collecting the view model's shape state, restyling the toolbar buttons and the
 * subtitle for every emitted shape.
 */
package com.elsanor.iosgallery.lib.edit

import app.ui.binding3.ToolbarButtonsBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeProcessingState(
  activity: EditPhotoActivity,
  buttons: ToolbarButtonsBinding,
) {
  activity.viewModel.shapeState.collectLatest { state ->
    showShapeState(buttons, activity, state)
  }
}
