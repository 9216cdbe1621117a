/*
 * Passes a picked sticker bitmap to the activity's photo editor as an image; it can also be called
 * as a function.
 */
package com.elsanor.iosgallery.lib.edit

import android.graphics.Bitmap

internal class StickerSelectHandler(private val activity: EditPhotoActivity) : (Bitmap) -> Unit {
    fun onStickerSelected(selectedSticker: Bitmap) {
        activity.photoEditor?.addImage(selectedSticker)
    }

    override fun invoke(selectedSticker: Bitmap) {
        onStickerSelected(selectedSticker)
    }
}
