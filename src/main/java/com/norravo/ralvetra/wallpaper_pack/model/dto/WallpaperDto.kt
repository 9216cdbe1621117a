/*
 * Holds one wallpaper parsed by Gson, with each field nullable and defaulted, works out its
 * effective price from credit and price, and maps it to a LocalWallpaper.
 */
package com.norravo.ralvetra.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName
import app.local.LocalWallpaper

data class WallpaperDto(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("localize_name") val localizeName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("collection_id") val collectionId: Int? = -1,
    @SerializedName("weight") val weight: Int? = 100,
    @SerializedName("price") val _price: Int? = 0,
    @SerializedName("credit") val _credit: Int? = 0,
    @SerializedName("is_liked") val isLiked: Boolean? = false,
    @SerializedName("is_favorited") val isFavorite: Boolean? = false,
    @SerializedName("is_hidden") val isHidden: Boolean? = false,
    @SerializedName("is_owned") val isOwned: Boolean? = false
) {

    /**
     * A positive credit wins over price: credit 5 and price 10 give 5, while credit 0 and price 10
     * give 10.
     */
    val price: Int?
        get() = if (_credit != null && _credit > 0) _credit else _price

    val notNullPrice: Int
        get() = price ?: 0

    /**
     * Null fields fall back to -1, "" or 0; weight falls back to 0 here rather than 100, and the
     * raw credit is passed instead of price.
     */
    fun toWallpaperCache() =
        LocalWallpaper(
            wallpaperId = id ?: -1,
            thumb = thumb ?: "",
            weight = weight ?: 0,
            name = name ?: "",
            credit = (_credit ?: 0)
        )

}
