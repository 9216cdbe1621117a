/*
 * Describes one theme as read from JSON, with Gson mapping each snake_case key to a property and
 * nesting the icon pack, wallpaper and category DTOs. The getters below turn nullable fields into
 * usable values. toThemeCache copies the fields LocalTheme needs, putting zero or an empty string
 * in place of each null.
 */
package com.norravo.ralvetra.theme_pack.data.model

import app.local.LocalTheme

import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

import com.google.gson.annotations.SerializedName

data class ThemeResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("localize_name")
    val localize: String? = null,
    @SerializedName("icon_pack")
    val iconPack: IconPackDto? = null,
    @SerializedName("wallpaper")
    val wallpaper: WallpaperDto? = null,
    @SerializedName("credit")
    val credit: Int? = null,
    @SerializedName("is_hidden")
    val isHidden: Boolean = false,
    @SerializedName("is_liked")
    val isLike: Boolean = false,
    @SerializedName("is_favorited")
    val isFavorite: Boolean = false,
    @SerializedName("like_number")
    val likeNumber: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("thumbs")
    val oldThumbs: List<String>? = listOf(),
    @SerializedName("images")
    val images: List<String>? = listOf(),
    @SerializedName("preview")
    val preview: String? = null,
    @SerializedName("is_owned")
    val isOwned: Boolean = false,
    @SerializedName("is_new")
    val isNew: Boolean = false,
    @SerializedName("category")
    val category: ThemeCategoryResponse? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("discount")
    val discountPercent: Int? = null
) {

    /**
     * A missing credit reads as 0, so credit = null gives 0 and credit = 150 gives 150.
     */
    val notNullCredit: Int
        get() = credit ?: 0

    // Prefer the new images list, fall back to the legacy thumbs
    val thumbs: List<String>?
        get() = if (!images.isNullOrEmpty()) images else oldThumbs

    /**
     * An empty localized name counts as missing too: localize = "" with name = "Ocean" gives
     * "Ocean", and with name = null gives "".
     */
    fun getLocalName(): String = if (localize.isNullOrEmpty()) (name?: "") else localize

    fun toThemeCache() = LocalTheme(
        themeId = id,
        preview = preview ?: "",
        weight = weight ?: 0,
        name = name ?: "",
        isNew = isNew,
        credit = credit ?: 0,
        discountPercent = discountPercent ?: 0
    )
}
