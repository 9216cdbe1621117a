/*
 * Carries one wallpaper entry as Gson reads it from JSON, each field under its own key name. Every
 * field is nullable, so a key missing from the payload arrives as null and callers must check it.
 */
package com.android.launcher3.settings.wallpaper.dto

import com.google.gson.annotations.SerializedName

data class WallpaperItemDto(
    @SerializedName(value = "id") val id: Long?,
    @SerializedName(value = "url") val url: String?,
    @SerializedName(value = "thumb") val thumb: String?,
    @SerializedName(value = "name") val name: String?,
    @SerializedName(value = "color") val color: String?,
    @SerializedName(value = "emojis") val emojis: List<String>?,
    @SerializedName(value = "position") val position: Int?,
    @SerializedName(value = "alpha") val alpha: Int?,
    @SerializedName(value = "weight") val weight: Int?,
)
