/*
 * Holds the list of category entries read from a categories response.
 */
package com.elsanor.common.ai_lib.data.remote.model

data class CategoryImageAiResponse(
    val categories: List<CategoryImageDto>,
)
