/*
 * Gson-mapped response wrapping a status flag and the list of wallpaper categories, with optional
 * paging counts (total, page, limit) and creation and update times.
 */
package com.android.launcher3.settings.wallpaper.dto

import com.google.gson.annotations.SerializedName

data class AllCategoryDto(
    @SerializedName("status")
    val status: Boolean,

    @SerializedName("data")
    val data: List<WallpaperCategoryDto>,

    @SerializedName("total")
    val total: Int?,

    @SerializedName("page")
    val page: Int?,

    @SerializedName("limit")
    val limit: Int?,

    @SerializedName("created_at")
    val createdAt: Long?,

    @SerializedName("updated_at")
    val updatedAt: Long?
)
