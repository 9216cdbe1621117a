/*
 * Holds one featured wallpaper group parsed by Gson from the JSON keys shown. It derives a color
 * list and a display name from those fields and can convert itself into a WallpaperCollectionDto.
 */
package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

data class WallpaperFeaturedDto(
    @SerializedName("id")
    val id: Int? = -1,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("localize_name")
    val localizedName: String? = "",

    @SerializedName("wallpapers")
    val wallpapers: List<WallpaperDto>? = emptyList(),

    @SerializedName("weight")
    val weight: Int? = 100,

    @SerializedName("gradient_colors")
    val colors: String? = "",

    @SerializedName("preview_image")
    val previewImage: String? = "",

    @SerializedName("landscape_image")
    val landscapeImage: String? = ""
) {
    /**
     * This is split once, on first access. For example, "#111,#222" gives ["#111", "#222"], and a
     * null string gives an empty list.
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Prefers the localized name and falls back to name when it is null or empty. If both are
     * missing, the result is "".
     */
    val localName: String get() = localizedName.takeUnless { it.isNullOrEmpty() } ?: name.orEmpty()

    /**
     * Arguments are passed by position, with null in the fifth slot.
     */
    fun toCollection(): WallpaperCollectionDto {
        return WallpaperCollectionDto(
            name,
            id,
            localizedName,
            previewImage,
            null,
            weight,
            wallpapers,
            colors,
            landscapeImage
        )
    }
}
