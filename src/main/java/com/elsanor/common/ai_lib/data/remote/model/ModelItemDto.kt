/*
 * Holds one model entry that Gson reads from remote JSON, using the snake_case keys named in its
 * annotations.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
/**
 * The is_public, pro_type and is_default values are integers, not booleans.
 */
data class ModelItemDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("is_public") val isPublic: Int,
    @SerializedName("pro_type") val proType: Int,
    @SerializedName("is_default") val isDefault: Int,
)
