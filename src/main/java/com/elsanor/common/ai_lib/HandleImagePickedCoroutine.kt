/*
 * Updates the image-preview area when an image Uri arrives or is cleared.
 */
package com.elsanor.common.ai_lib

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide

private suspend fun AIPageActivity.runWith(it: Uri?) {
    val binding = getBindingOf(this)
    // A non-null Uri swaps the back image for the avatar, reveals the preview and clear button,
    // and loads the image.
    val bitmap = it?.let { uri ->
        binding.backImage.visibility = View.INVISIBLE
        binding.avatarImage.visibility = View.VISIBLE
        binding.imagePickedWrap.visibility = View.VISIBLE
        binding.btnClearImagePicked.visibility = View.VISIBLE
        Glide.with(binding.closeImage).load(uri).c().into(binding.closeImage)
    }
    if (bitmap == null) {
        // With no image, the avatar shows only for non-blank search text; for example "  " trims
        // to empty.
        if (binding.searchInput.text.trim().isEmpty()) {
            binding.backImage.visibility = View.VISIBLE
            binding.avatarImage.visibility = View.INVISIBLE
        } else {
            binding.backImage.visibility = View.INVISIBLE
            binding.avatarImage.visibility = View.VISIBLE
        }
        binding.imagePickedWrap.visibility = View.GONE
        binding.btnClearImagePicked.visibility = View.GONE
    }
}
