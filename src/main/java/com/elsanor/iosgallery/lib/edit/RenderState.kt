/*
 * Syncs the editor UI with the selected edit property. The pair's first value is the index of the
 * active child in the second row, and its second value supplies the range, label and current
 * value. A null state only hides the subtitle and leaves the seekbar and row as they were.
 */
package com.elsanor.iosgallery.lib.edit

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.norravo.common.viewlib.view.ValueProgressView
import app.editor.effects.EditProperty
import com.elsanor.launcherios.pro.R.drawable as R_drawable

internal fun renderState(activity: EditPhotoActivity, state: Pair<Int, EditProperty>?) {
  val binding = activity.binding
  if (state != null) {
    val property = state.second

    // Update SeekBar
    binding.focalSeekBar.setMin(property.minValue)
    binding.focalSeekBar.setMax(property.maxValue)
    binding.subtitle.setText(property.name)
    binding.subtitle.visibility = View.VISIBLE
    binding.focalSeekBar.setValue(property.value)

    // A property whose minimum equals its maximum, such as min 0 and max 0, has nothing to adjust,
    // so the seekbar is hidden but keeps its layout space.
    if (property.minValue - property.maxValue == 0f) {
      binding.focalSeekBar.visibility = View.INVISIBLE
    } else {
      binding.focalSeekBar.visibility = View.VISIBLE
    }

    // Update second linear children
    val linear = binding.secondLinear
    val count = linear.childCount
    for (i in 0 until count) {
      val child = linear.getChildAt(i)
      if (i == state.first) {
        child.alpha = 1f
        if (child is ValueProgressView) {
          child.setDrawValue(true)
          child.setValue(property.value)
        } else if (child is ImageView) {
          child.setBackground(
            AppCompatResources.getDrawable(
              activity,
              R_drawable.selectedBackground,
            )
          )
        }
      } else {
        // Each unselected child loses its highlight background. Value views are dimmed more than
        // image views and stop drawing their number.
        child.background = null
        if (child is ValueProgressView) {
          child.alpha = 0.3f
          child.setDrawValue(false)
        } else if (child is ImageView) {
          child.alpha = 0.6f
        }
      }
    }
  } else {
    binding.subtitle.visibility = View.GONE
  }
}
