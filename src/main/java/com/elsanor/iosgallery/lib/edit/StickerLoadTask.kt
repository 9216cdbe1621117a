package com.elsanor.iosgallery.lib.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.picker.StickerAdapter

internal class StickerLoadTask(private val adapter: StickerAdapter, private val activity: EditPhotoActivity) {
    suspend fun load() {
        // Decode the sticker assets off the caller's dispatcher, then hand them to the adapter
        val stickers = withContext(Dispatchers.IO) {
            StickerLoader(activity).load()
        }
        // Runs after withContext returns, so the adapter is updated on the caller's dispatcher.
        adapter.setStickers(stickers)
    }
}
