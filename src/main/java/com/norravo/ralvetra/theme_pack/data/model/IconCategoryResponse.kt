/*
 * Carries one icon category decoded from JSON by Gson.
 */
package com.norravo.ralvetra.theme_pack.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing is_new leaves isNew false; missing name or weight stay null.
 */
data class IconCategoryResponse(
    @SerializedName(value = "id")
    val id:Int,
    @SerializedName(value = "name")
    val name:String?,
    @SerializedName(value = "weight")
    val weight:Int?,
    @SerializedName(value = "is_new")
    val isNew:Boolean = false,
)
