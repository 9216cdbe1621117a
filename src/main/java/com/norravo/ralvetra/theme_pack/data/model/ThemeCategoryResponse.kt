/*
 * Holds a theme category parsed by Gson from the annotated JSON names, and converts it to the
 * display model and to the local cache row.
 */
package com.norravo.ralvetra.theme_pack.data.model

import android.content.Context
import app.jalrovik.data.ThemeCategory
import app.local.LocalCategory
import com.google.gson.annotations.SerializedName

data class ThemeCategoryResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("localize_name")
    val localize: String?,
    @SerializedName("weight")
    val weight: Int?,
    @SerializedName("is_new")
    val isNew: Boolean = false
) {
    /**
     * Prefers localize unless it is null or empty, then name, then an empty string; e.g. localize
     * "" with name "Cars" gives "Cars".
     */
    fun getLocalName(): String {
        return if (localize.isNullOrEmpty()) {
            name ?: ""
        } else {
            localize
        }
    }

    fun toThemeCategory(context: Context): ThemeCategory {
        return ThemeCategory(
            id = id,
            name = getLocalName(),
            isNew = isNew,
            weight = weight
        )
    }

    fun toCategoryCache(): LocalCategory {
        // The cache keeps the raw name, not the localized one, and stores a null weight as 0.
        return LocalCategory(categoryId = id, weight = weight ?: 0, name = name ?: "", isNew = isNew)
    }

}
