/*
 * Highlights the toolbar button that matches the current shape and shows that shape's name as the
 * editor subtitle. All five buttons are dimmed first, so exactly one ends fully opaque.
 */
package com.elsanor.iosgallery.lib.edit

import app.ui.binding3.EditorBinding
import app.ui.binding3.ToolbarButtonsBinding
import com.elsanor.launcherios.pro.R.string as R_string
import ja.burhanrashid52.photoeditor.shape.ShapeType

internal fun showShapeState(
  buttons: ToolbarButtonsBinding,
  activity: EditPhotoActivity,
  state: ShapeType,
) {
  // Resetting every button first clears the highlight left by the previous state.
  buttons.firstButton.alpha = 0.3f
  buttons.secondButton.alpha = 0.3f
  buttons.thirdButton.alpha = 0.3f
  buttons.fourthButton.alpha = 0.3f
  buttons.fifthButton.alpha = 0.3f
  val binding: EditorBinding = activity.binding
  // Arrow is matched by type, the other states by equality. Each state also sets its own subtitle
  // string.
  when (state) {
    // Button order, first to fifth: arrow, brush, line, oval, rectangle.
    ShapeType.Line -> {
      buttons.thirdButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.shape_line))
    }

    ShapeType.Oval -> {
      buttons.fourthButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.shape_oval))
    }
    ShapeType.Rectangle -> {
      buttons.fifthButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.shape_rectangle))
    }
    ShapeType.Brush -> {
      buttons.secondButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.shape_brush))
    }
    is ShapeType.Arrow -> {
      buttons.firstButton.alpha = 1f
      binding.subtitle.setText(activity.getString(R_string.shape_arrow))
    }
  }
}
