package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only icon may be null; name and prompt default to empty values.
 */
data class PromptGroup(
    @c_2("icon")
    val icon: String? = null,
    @c_2("name")
    val name: String = "",
    @c_2("prompt")
    val prompt: List<Prompt> = listOf()
)
