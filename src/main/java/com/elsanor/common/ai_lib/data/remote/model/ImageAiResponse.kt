/*
 * Wraps a status flag, a page of ImageAiDto items and optional pagination. Every parameter has a
 * default, so a missing data key decodes as an empty list.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImageAiResponse(
	@SerializedName("status")
	val status: Boolean? = false,
	@SerializedName("data")
	val data: List<ImageAiDto> = emptyList(),
	@SerializedName("pagination")
	val pagination: PaginationResponse? = null
)
