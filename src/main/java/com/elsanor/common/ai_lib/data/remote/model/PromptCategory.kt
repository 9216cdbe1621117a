/*
 * Describes a prompt category from remote JSON: display data, hidden and pro flags, a sort order
 * and nested subcategories.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName
/**
 * Only id has no default; icon alone may be null, and subCategories defaults to an empty list.
 */
data class PromptCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("icon")
    val icon: String?=null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("hidden")
    val hidden: Boolean = false,
    @SerializedName("is_pro")
    val isPro: Boolean = false,
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("sub_categories")
    val subCategories: List<SubPromptCategoryDto> = emptyList()
)
