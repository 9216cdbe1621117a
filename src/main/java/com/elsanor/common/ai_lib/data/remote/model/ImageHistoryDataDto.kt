/*
 * Describes one past generated image read from JSON, using the keys of the generation data but
 * without a remaining credit count.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike ImageGenerationDataDto, id is non-null here, so ratio is the only nullable field.
 */
data class ImageHistoryDataDto(
    @SerializedName("id") val id: String,
    @SerializedName("image_id") val imageId: String,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("credits_used") val creditsUsed: String,
    @SerializedName("created") val created: String,
    @SerializedName("ratio") val ratio: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long
)
