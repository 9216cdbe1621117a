/*
 * Holds a wallpaper collection parsed by Gson from JSON keys, with every field nullable and
 * defaulted, and derives a display name and a gradient color list.
 */
package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

data class WallpaperCollectionDto(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("localize_name") val localizeName: String? = "",
    @SerializedName("preview_image") val previewImage: String? = "",
    @SerializedName("collection_icon") val collectionIcon: String? = "",
    @SerializedName("weight") val weight: Int? = 100,
    @SerializedName("wallpapers") val wallpapers: List<WallpaperDto>? = listOf(),
    @SerializedName("gradient_colors") val colors: String? = "",
    @SerializedName("landscape_image") val landscapeImage: String? = "",
    @SerializedName("count") val wallpaperCount: Int? = 0
) {
    /**
     * Uses localizeName unless it is null or empty, then name, then an empty string; localizeName
     * "" and name "Ocean" give "Ocean".
     */
    val localName: String
        get() = localizeName?.ifEmpty { name } ?: name ?: ""

    /**
     * Split on commas once, on first access, with no trimming; a null colors value gives an empty
     * list.
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }
}
