/*
 * Gson-mapped named group of prompts, read from JSON key prompt, with optional icon.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName
data class PromptGroup(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("prompt")
    val prompt: List<Prompt> = listOf()
)
