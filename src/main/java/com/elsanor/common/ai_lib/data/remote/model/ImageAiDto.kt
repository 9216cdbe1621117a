/*
 * Gson decodes one AI image item: its prompt, full image and thumb strings, plus its category,
 * credit, order and view and apply counters.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle keys the JSON leaves out.
 */
data class ImageAiDto(
	@SerializedName("id")
	val id: Int?,
	@SerializedName("category_id")
	val categoryId: Int?,
	@SerializedName("prompt")
	val prompt: String?,
	@SerializedName("image")
	val image: String?,
	@SerializedName("credit")
	val credit: Int?,
	@SerializedName("order")
	val order: Int?,
	@SerializedName("view_count")
	val viewCount: Int?,
	@SerializedName("apply_count")
	val applyCount: Int?,
	@SerializedName("thumb")
	val thumb: String?
)
