/*
 * Pairs two flags reported after a wallpaper change, both false by default.
 */
package com.android.launcher3.settings.wallpaper.model

data class WallpaperUpdateData(
    val isUpdated: Boolean = false,
    val shouldShowInter: Boolean = false
)
