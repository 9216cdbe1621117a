/*
 * Holds one piece of file content: a nullable type and text.
 */
package com.elsanor.common.ai_lib.data.remote.model.file_annotation

data class ContentDto(
    val type: String?,
    val text: String?
)
