/*
 * Carries one annotation: a nullable type tag plus an optional attached file.
 */
package com.elsanor.common.ai_lib.data.remote.model.file_annotation

data class AnnotationDto(
    val type: String?,
    val file: FileDto?
)
