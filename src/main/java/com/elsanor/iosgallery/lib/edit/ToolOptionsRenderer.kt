/*
 * Builds the row of tool options for a given property set and tool type. The renderer clears the
 * container, labels it with the tool's name, then inflates one item per property: value views with
 * icons for adjust, image views for filters. Clicks publish the item's index and property as the
 * view model's preview state; filter clicks first mark the filter as selecting and notify the
 * effect listener. Other tool types leave the container empty.
 */
package com.elsanor.iosgallery.lib.edit

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.norravo.common.viewlib.view.ValueProgressView
import app.editor.effects.EditProperties
import app.editor.effects.EditProperty
import app.editor.effects.PropertyType
import com.elsanor.launcherios.pro.R.layout as LayoutIds

internal class ToolOptionsRenderer(private val activity: EditPhotoActivity) {

    private fun onAdjustItemClick(
        activity: EditPhotoActivity,
        index: Int,
        property: EditProperty,
        view: View
    ) {
        // The pair comes from the click's position in adjustProperties; for example, the third
        // item sends 2 with its property.
        activity.viewModel.previewState.value = index to property
    }

    private fun onFilterItemClick(
        state: Pair<EditProperties, PropertyType>,
        property: EditProperty,
        activity: EditPhotoActivity,
        index: Int,
        view: View
    ) {
        // The filter selection is recorded and shown on the photo before the preview value is set.
        state.first.setSelectingFilter(property)
        activity.viewModel.effectListener()
        activity.viewModel.previewState.value = index to property
    }

    suspend operator fun invoke(
        state: Pair<EditProperties, PropertyType>
    ) {
        val binding = activity.binding
        // Old items are removed first, otherwise switching tools would append to the previous row.
        binding.secondLinear.removeAllViews()
        binding.tertiaryLabel.text = state.second.name

        // Both branches show the seek bar and align the row to the start; the layout params must
        // be FrameLayout ones or the cast throws.
        if (state.second == PropertyType.ADJUST) {
            binding.focalSeekBar.visibility = View.VISIBLE
            (binding.secondLinear.layoutParams as FrameLayout.LayoutParams)
                .gravity = Gravity.START

            state.first.adjustProperties.forEachIndexed { index, property ->
                val view = activity.layoutInflater.inflate(
                    LayoutIds.item_adjust,
                    binding.secondLinear,
                    false
                ) as ValueProgressView
                view.color
                // Each item starts at the property's current value.
                view.setValue(property.value)
                view.setDrawable(AppCompatResources.getDrawable(activity, property.drawableRes))

                view.setOnClickListener {
                    onAdjustItemClick(activity, index, property, it)
                }
                binding.secondLinear.addView(view)
            }
        } else if (state.second == PropertyType.FILTERS) {
            binding.focalSeekBar.visibility = View.VISIBLE
            (binding.secondLinear.layoutParams as FrameLayout.LayoutParams)
                .gravity = Gravity.START

            state.first.filterProperties.forEachIndexed { index, property ->
                val view = activity.layoutInflater.inflate(
                    LayoutIds.item_filter,
                    binding.secondLinear,
                    false
                ) as ImageView
                view.setImageResource(property.drawableRes)

                view.setOnClickListener {
                    onFilterItemClick(state, property, activity, index, it)
                }
                binding.secondLinear.addView(view)
            }
        }
    }
}
