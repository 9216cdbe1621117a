/*
 * Reads every file in the asset folder "sticker" and decodes each into a bitmap, returning them in
 * listing order.
 */
package com.elsanor.iosgallery.lib.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal class StickerLoader(private val activity: EditPhotoActivity) {
    fun load(): ArrayList<Bitmap?> {
        val imageList = ArrayList<Bitmap?>()
        val assetManager = activity.assets
        val files = assetManager.list("sticker")

        // A null listing leaves the list empty.
        if (files != null) {
            for (file in files) {
                val inputStream = assetManager.open("sticker/" + file)
                // Undecodable files give a null bitmap, which is still added.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
                imageList.add(bitmap)
            }
        }

        return imageList
    }
}
