package com.android.launcher3.settings.wallpaper.dto

import la.c_2

/**
 * Every field is nullable, so a payload missing any key still maps; callers must supply their own
 * defaults.
 */
data class WallpaperItemDto(
    @c_2(value = "id") val id: Long?,
    @c_2(value = "url") val url: String?,
    @c_2(value = "thumb") val thumb: String?,
    @c_2(value = "name") val name: String?,
    @c_2(value = "color") val color: String?,
    @c_2(value = "emojis") val emojis: List<String>?,
    @c_2(value = "position") val position: Int?,
    @c_2(value = "alpha") val alpha: Int?,
    @c_2(value = "weight") val weight: Int?,
)
