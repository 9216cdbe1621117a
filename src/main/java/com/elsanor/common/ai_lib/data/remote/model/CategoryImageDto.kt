/*
 * One image category as Gson reads it. Each field is mapped to its JSON key explicitly, for
 * example is_pro to isPro. The order value can be used for sorting, and hidden and isPro are
 * flags.
 */
package com.elsanor.common.ai_lib.data.remote.model

import com.google.gson.annotations.SerializedName

data class CategoryImageDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("hidden")
    val hidden: Boolean,
    @SerializedName("is_pro")
    val isPro: Boolean,
    @SerializedName("order")
    val order: Int,
)
