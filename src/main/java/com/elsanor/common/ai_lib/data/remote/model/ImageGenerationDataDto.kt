/*
 * Holds one generated image as Gson maps it from JSON, with the prompt, the image URL and the
 * credits used and left after the request.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only id and ratio may be null; creditsUsed is a String while remainingCredits is an Int.
 */
data class ImageGenerationDataDto(
    @SerializedName("id") val id: String?,
    @SerializedName("image_id") val imageId: String,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("credits_used") val creditsUsed: String,
    @SerializedName("remaining_credits") val remainingCredits: Int,
    @SerializedName("ratio") val ratio: String?,
    @SerializedName("created") val created: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long
)
