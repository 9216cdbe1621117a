/*
 * Holds the role and the text fragment that a choice's delta carries.
 */
package com.elsanor.common.ai_lib.remote.model

import com.google.gson.annotations.SerializedName

data class Delta(
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: String
)
