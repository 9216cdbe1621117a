package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only id has no default; the rest start as empty, false, zero or null.
 */
data class SubPromptCategoryDto(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String = "",
    @c_2("icon")
    val icon: String? = null,
    @c_2("type")
    val type: String = "",
    @c_2("hidden")
    val hidden: Boolean = false,
    @c_2("is_pro")
    val isPro: Boolean = false,
    @c_2("order")
    val order: Int = 0
)
