/*
 * Represents one typed part of an image prompt, holding either text or an image URL.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImagePromptContent(
    @SerializedName("type") val type: String,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: ImagePromptUrl? = null
) {
    /**
     * The values match the JSON keys, so type names the field that the part fills.
     */
    companion object {
        const val TEXT = "text"
        const val IMAGE = "image_url"
    }
}
