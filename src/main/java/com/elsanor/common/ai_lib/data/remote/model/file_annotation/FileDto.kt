/*
 * Holds a file's hash and name with its list of content pieces; none may be null.
 */
package com.elsanor.common.ai_lib.data.remote.model.file_annotation

data class FileDto(
    val hash: String,
    val name: String,
    val content: List<ContentDto>
)
