/*
 * Holds suggested prompts with optional pagination; without annotations, property names are the
 * JSON keys.
 */
package com.elsanor.common.ai_lib.data.remote.model

data class PromptSuggestResponse(
    val prompts: List<PromptDto>,
    val pagination: PaginationResponse?
)
