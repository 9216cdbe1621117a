/*
 * Carries the fields of an image generation call, which Gson writes under the snake_case keys: the
 * device id, timestamp and signature along with the model, prompt, style, quality and ratio.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only suggestionId has a default (null), so every other field must be passed, though prompt,
 * style, quality and ratio may be null.
 */
data class ImageGenerationRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("model") val model: String,
    @SerializedName("signature") val signature: String,
    @SerializedName("prompt") val prompt: String?,
    @SerializedName("style") val style: String?,
    @SerializedName("quality") val quality: String?,
    @SerializedName("ratio") val ratio: String?,
    @SerializedName("suggestion_id") val suggestionId: Int? = null,
)
