/*
 * Builds the AlertDialog at once with an empty message. A coroutine on the fragment's lifecycle
 * scope then loads the item and fills in the message. The id comes from the arguments set by
 * setMediaId. That call must come before the dialog is shown, and the framework keeps arguments
 * across recreation.
 */
package app.gallery.pager

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.R
import gallery.GalleryRepository
import kotlinx.coroutines.launch

/**
 * Shows the name, size, type and date of one MediaStore item, read by id from the repository.
 */
class InfoDialogFragment : DialogFragment() {

    fun setMediaId(id: Long) {
        arguments = bundleOf("extra_id" to id)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.photo_info)
            .setMessage("")
            .setPositiveButton(android.R.string.ok, null)
            .create()
        val id = arguments?.getLong("extra_id", -1L) ?: -1L
        lifecycleScope.launch {
            // An item that is gone leaves the message empty.
            val info = GalleryRepository.obtain(context).loadMediaItem(id) ?: return@launch
            // Date and time follow the device's locale and its 12/24-hour setting, joined by a
            // space.
            val date = DateFormat.getMediumDateFormat(context).format(info.createdTime) + " " +
                DateFormat.getTimeFormat(context).format(info.createdTime)
            dialog.setMessage(getString(R.string.photo_info_message, info.name, info.size, info.mimeType, date))
        }
        return dialog
    }
}
