/*
 * Describes one part of a prompt, either text or an image link; type names which optional field is
 * filled, using TEXT or IMAGE.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class ImagePromptContent(
    @SerializedName("type")
    val type: String,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image_url")
    val imageUrl: ImagePromptUrl? = null
) {
    companion object {
        const val TEXT = "text"
        const val IMAGE = "image_url"
    }
}
