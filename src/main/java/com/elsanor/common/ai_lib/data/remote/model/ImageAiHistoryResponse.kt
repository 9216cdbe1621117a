/*
 * Wraps a paged image history reply: a status flag, an optional list of ImageHistoryDataDto, a
 * message and a PaginationResponse. Status is the only parameter without a default.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class ImageAiHistoryResponse(
	@SerializedName("status")
	val status: Boolean,
	@SerializedName("data")
	val data: List<ImageHistoryDataDto>? = null,
	@SerializedName("message")
	val message: String? = "",
	@SerializedName("pagination")
	val pagination: PaginationResponse? = null
)
