package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The flag-like fields isPublic, proType and isDefault are typed Int, not Boolean.
 */
data class ModelItemDto(
    @c_2("id") val id: Int,
    @c_2("name") val name: String,
    @c_2("code") val code: String,
    @c_2("description") val description: String,
    @c_2("icon") val icon: String,
    @c_2("is_public") val isPublic: Int,
    @c_2("pro_type") val proType: Int,
    @c_2("is_default") val isDefault: Int,
)
