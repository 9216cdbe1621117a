/*
 * Maps a JSON file-data object with Gson, binding snake_case keys to camelCase properties; every
 * field is nullable, so absent keys stay null.
 */
package com.elsanor.common.ai_lib.data.remote.model.file_annotation

import com.google.gson.annotations.SerializedName

data class FileDataDto(
    @SerializedName("filename") val filename: String?,
    @SerializedName("file_type") val fileType: String?,
    @SerializedName("mime_type") val mimeType: String?,
    @SerializedName("file_data") val fileData: String?,
    @SerializedName("size") val size: Int?
)
