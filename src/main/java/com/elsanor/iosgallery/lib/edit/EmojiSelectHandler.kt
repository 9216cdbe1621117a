/*
 * Forwards a chosen emoji string to the activity's photo editor; nothing happens while it is null.
 */
package com.elsanor.iosgallery.lib.edit

internal class EmojiSelectHandler(private val activity: EditPhotoActivity) : (String) -> Unit {
    fun onEmojiSelected(selectedEmoji: String) {
        activity.photoEditor?.addEmoji(selectedEmoji)
    }

    override fun invoke(selectedEmoji: String) {
        onEmojiSelected(selectedEmoji)
    }
}
