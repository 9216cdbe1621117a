/*
 * Updates the pager's top bar and selection icon for the item at a given position. Each call takes
 * the current list, the selected ids and the position. It sets the date and time text and picks
 * the checked or unchecked drawable. Outside trash mode it also shows or hides the edit and more
 * buttons.
 */
package com.elsanor.iosgallery.lib.details

import app.media.formatDateLabel
import app.media.formatTime
import android.view.View
import android.widget.TextView
import app.model.GalleryModel
import app.model.MediaType
import app.ui.binding3.HomePagerBinding
import com.elsanor.iosgallery.lib.R

internal class PhotoInfoBindCoroutine(
    private val binding: HomePagerBinding,
    private val activity: PhotoDetailsActivity,
) : suspend (List<GalleryModel>, Set<Long>, Int) -> Unit {
    override suspend fun invoke(list: List<GalleryModel>, selectedIds: Set<Long>, position: Int) {
        // An out-of-range position, including any position in an empty list, returns without
        // touching the views.
        if (position < 0 || position >= list.size) {
            return
        }
        val item = list[position]
        val timeText: TextView
        // An id of zero or below clears the date and time labels instead of formatting
        // createdTime.
        if (item.id > 0) {
            binding.topBar.dateText.text =
                activity.formatDateLabel(item.createdTime)
            timeText = binding.topBar.timeText
            timeText.text = formatTime(item.createdTime)
        } else {
            binding.topBar.dateText.text = ""
            timeText = binding.topBar.timeText
            timeText.text = ""
        }
        val isSelected = selectedIds.contains(item.id)
        binding.logoImage.setImageResource(
            if (isSelected) {
                R.drawable.ic_sequare_check
            } else {
                R.drawable.ic_sequare_uncheck
            },
        )
        // In trash mode the edit and more buttons keep their current visibility.
        if (!PhotoDetailsActivity.isTrashOf(activity)) {
            binding.topBar.editButton.visibility =
                if (item.type ==
                    MediaType.PHOTO &&
                    item.id != -1L
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.topBar.moreButton.visibility =
                if (item.id == -1L) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }
}
