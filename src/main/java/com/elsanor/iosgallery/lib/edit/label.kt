package com.elsanor.iosgallery.lib.edit

import databinding.ActivityEditBinding
import app.ui.binding3.ToolbarButtonsBinding
import res.R_string
import tools.ProcessingState

internal fun label(
  buttons: ToolbarButtonsBinding,
  activity: EditPhotoActivity,
  state: ProcessingState,
) {
  // All five buttons are dimmed first, so only the button for the current state ends at full
  // opacity.
  buttons.firstButton.alpha = 0.3f
  buttons.secondButton.alpha = 0.3f
  buttons.thirdButton.alpha = 0.3f
  buttons.fourthButton.alpha = 0.3f
  buttons.fifthButton.alpha = 0.3f
  val binding: ActivityEditBinding = activity.binding
  // Failed is matched by type, the other states by equality. Each state also sets its own subtitle
  // string.
  when (state) {
    ProcessingState.Rotating -> {
      buttons.thirdButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.rotating))
    }

    ProcessingState.Filtering -> {
      buttons.fourthButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.filtering))
    }
    ProcessingState.Cropping -> {
      buttons.fifthButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.cropping))
    }
    ProcessingState.Idle -> {
      buttons.secondButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.idle))
    }
    is ProcessingState.Failed -> {
      buttons.firstButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.failed))
    }
  }
}
