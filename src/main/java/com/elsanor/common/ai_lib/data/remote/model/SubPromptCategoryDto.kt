/*
 * Describes a prompt subcategory as read from JSON, with its name, icon, type and hidden, pro and
 * order fields.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
data class SubPromptCategoryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("hidden")
    val hidden: Boolean = false,
    @SerializedName("is_pro")
    val isPro: Boolean = false,
    @SerializedName("order")
    val order: Int = 0
)
