/*
 * Holds a server category record mapped by Gson, with every field nullable. It builds a
 * home-screen CategoryItem from itself, chooses a display name that prefers the localized one, and
 * parses a comma-separated color string into color ints. It also converts to the older
 * ThemeCategoryResponse and IconPackCategoryDto shapes, which share the same name fallback.
 */
package com.norravo.ralvetra.phase2.response

import android.graphics.Color
import com.norravo.ralvetra.icon_studio.data.dto.IconPackCategoryDto
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.google.gson.annotations.SerializedName
import app.home.item.HomeItem

data class CategoryResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val originalName: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean?,
    @SerializedName("preview_image") val thumb: String? = "",
    @SerializedName("gradient_colors") val colors: String? = "",
    @SerializedName("landscape_image") val landscapeImage: String? = "",
): ResponseToItem<HomeItem.CategoryItem> {

    override fun toItem(): HomeItem.CategoryItem {
        return HomeItem.CategoryItem(this)
    }
    /**
     * A null or empty localized name falls back to the original name, then to "". For example,
     * localizeName "" with originalName "Nature" gives "Nature".
     */
    override fun getName(): String {
        return if (localizeName.isNullOrEmpty()) {
            originalName ?: ""
        } else {
            localizeName
        }
    }
    /**
     * Each comma-separated part goes through Color.parseColor, and parts that throw are dropped.
     * "#FF0000,bad,#00FF00" yields two colors, parts are not trimmed, so " #00FF00" is dropped,
     * and null or "" yields an empty list.
     */
    fun getGradientColors(): List<Int> {
        return try {
            colors?.split(",")?.mapNotNull {
                try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    null
                }
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A null id becomes 0 and a null isNew becomes false, while weight and localizeName pass
     * through unchanged, nulls included.
     */
    fun toOldResponse(): ThemeCategoryResponse {
        return ThemeCategoryResponse(
            id = id ?: 0,
            name = getName(),
            localize = localizeName,
            weight = weight,
            isNew = isNew ?: false,
        )
    }

    fun toOldIconResponse(): IconPackCategoryDto {
        return IconPackCategoryDto(
            id = id ?: 0,
            name = getName(),
            localizeName = localizeName,
            isNew = isNew ?: false,
            weight = weight,
        )
    }
}
