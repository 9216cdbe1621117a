/*
 * Holds a category record mapped by Gson from its JSON keys and turns it into a ThemeCategory for
 * the app.
 */
package com.norravo.ralvetra.icon_studio.data.dto

import app.jalrovik.data.ThemeCategory
import com.google.gson.annotations.SerializedName

data class IconPackCategoryDto(
    @SerializedName("id")
    val id: Int? = -1,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("localize_name")
    val localizeName: String?,
    @SerializedName("is_new")
    val isNew: Boolean? = false,
    @SerializedName("weight")
    val weight: Int? = 0
) {
    fun toIconCategory() : ThemeCategory{
        return ThemeCategory(
            id = id,
            name = if (localizeName.isNullOrEmpty()) name else localizeName,
            isNew = isNew,
            weight = weight
        )
    }
}
