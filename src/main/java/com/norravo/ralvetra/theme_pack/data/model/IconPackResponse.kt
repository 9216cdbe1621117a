/*
 * Describes one icon pack decoded from JSON by Gson, nesting its localized names as a
 * LocalizeNameResponse and its category as an IconCategoryResponse.
 */
package com.norravo.ralvetra.theme_pack.data.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave the four Boolean flags false and every nullable field, nested objects
 * included, null; note isLike reads the key is_liked.
 */
data class IconPackResponse (
    @SerializedName(value = "id")
    val id:Int,
    @SerializedName(value = "name")
    val name:String?,
    @SerializedName(value = "config")
    val config:String?,
    @SerializedName(value = "credit")
    val credit:Int?,
    @SerializedName(value = "is_hidden")
    val isHidden:Boolean = false,
    @SerializedName(value = "is_liked")
    val isLike:Boolean = false,
    @SerializedName(value = "like_number")
    val likeNumber:Int?,
    @SerializedName(value = "weight")
    val weight:Int?,
    @SerializedName(value = "is_owned")
    val isOwned:Boolean = false,
    @SerializedName(value = "is_new")
    val isNew: Boolean = false,
    @SerializedName(value = "localize_name")
    val localize: LocalizeNameResponse?,
    @SerializedName(value = "category")
    val category: IconCategoryResponse?,
)
