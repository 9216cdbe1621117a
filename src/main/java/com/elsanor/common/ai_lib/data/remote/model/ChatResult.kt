/*
 * Holds one chat reply as decoded by Gson.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON decode as true, false, an empty
 * list and -1.
 */
data class ChatResult(
    @SerializedName("status")
    val status: Boolean = true,
    @SerializedName("is_full_answer")
    val isFullAnswer: Boolean = false,
    @SerializedName("text")
    val text: List<String> = emptyList(),
    @SerializedName("credit")
    val credit: Int = -1,
)
