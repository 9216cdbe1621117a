/*
 * Holds one chat message parsed from the server's JSON, with each property bound to its wire key
 * by @SerializedName. Every field is nullable, so a message missing any key still parses, and
 * isDefault is read from the "__v" key.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.elsanor.common.ai_lib.data.remote.model.file_annotation.AnnotationDto
import com.elsanor.common.ai_lib.data.remote.model.file_annotation.FileDataDto
import com.google.gson.annotations.SerializedName

data class ChatHistoryDto(
    @SerializedName("_id") val messageId: String?,
    @SerializedName("chat_id") val chatId: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("contents") val contents: List<ContentShareDto>?,
    @SerializedName("annotations") val annotations: List<AnnotationDto>?,
    @SerializedName("index") val index: Int?,
    @SerializedName("created") val created: String?,
    @SerializedName("__v") val isDefault: Int?,
    @SerializedName("file_data") val fileData: List<FileDataDto>?,
    )
