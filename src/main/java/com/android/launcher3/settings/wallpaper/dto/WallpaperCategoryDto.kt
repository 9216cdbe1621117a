/*
 * Holds one wallpaper category parsed by Gson and resolves its display data: a background color,
 * an icon bitmap and a localized name. Each resolver tries the server-supplied value first, then
 * falls back to bundled resources chosen by simpleName, or to English text. getIcon is a suspend
 * function that runs Glide's blocking loads on the IO dispatcher, so it must be called from a
 * coroutine.
 */
package com.android.launcher3.settings.wallpaper.dto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import androidx.annotation.ColorInt
import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class WallpaperCategoryDto(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("wallpaper_items")
    val wallpaperItems: List<WallpaperItemDto>?,

    @SerializedName("localize_name")
    val localizeName: Map<String, String>?,

    @SerializedName("simple_name")
    val simpleName: String?,

    @SerializedName("weight")
    val priority: Int?,

    @SerializedName("background_color")
    val backgroundColor: String?,

    @SerializedName("icon")
    val iconUrl: String?,

    @SerializedName("tab_weight")
    val categoryPriority: Int?
) {
    @ColorInt
    fun getBackgroundColor(context: Context): Int {
        if (backgroundColor != null) {
            try {
                // A malformed string such as "blue-ish" makes parseColor throw; the exception is
                // logged and the simpleName-based resource color is used instead.
                return Color.parseColor(backgroundColor)
            } catch (e: Exception) {
                Log.w(TAG, "getBackgroundColor: ", e)
            }
        }
        // A null or unknown simpleName falls to the default color resource.
        return context.getColor(
            when (simpleName) {
                "collection" -> R.color.wallpaper_category_color_collection
                "emoji" -> R.color.wallpaper_category_color_emoji
                "colors" -> R.color.wallpaper_category_color_colors
                "weather" -> R.color.wallpaper_category_color_weather
                "featured" -> R.color.wallpaper_category_color_featured
                else -> R.color.wallpaper_category_color_default
            }
        )
    }

    suspend fun getIcon(context: Context) : Bitmap? {
        try {
            val icon = withContext(Dispatchers.IO) {
                // The remote bitmap skips Glide's memory cache and is scaled and center-cropped to
                // the category icon dimension; get() blocks, hence the IO context.
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(iconUrl)
                    .skipMemoryCache(true)
                    .override(context.resources.getDimensionPixelSize(R.dimen.wallpaper_category_icon_size))
                    .centerCrop()
                    .submit()
                    .get()
            }
            if (icon != null) return icon
        } catch (e: Exception) {
            // A null or unreachable iconUrl fails here, so control reaches the bundled fallback
            // below.
            Log.w(TAG, "getIcon: ", e)
        }

        // Fall back to a bundled icon for the known categories
        val resId  = when (simpleName) {
            "collection" -> R.drawable.ic_category_wallpaper_default
            "emoji" -> R.drawable.ic_category_wallpaper_emoji
            "colors" -> R.drawable.ic_category_wallpaper_color
            "weather" -> R.drawable.ic_category_wallpaper_weather
            "featured" -> R.drawable.ic_category_wallpaper_featured
            "image" -> R.drawable.ic_category_wallpaper_image
            else -> null
        }
        // Unknown categories have no bundled icon and yield null.
        if (resId == null) {
            return null
        }
        return withContext(Dispatchers.IO) {
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(resId)
                .submit()
                .get()
        }
    }

    /**
     * Example: with localizeName {"en": "Nature"} and locale "fr", the lookup gives empty, so
     * "Nature" is returned. If the map is null or neither key is present, the result is the empty
     * string.
     */
    fun getName(locale: String): String {
        return localizeName?.getOrDefault(locale, "")
            .orEmpty()
            .ifEmpty {
                localizeName?.getOrDefault("en", "").orEmpty()
            }
    }

    companion object {
        private const val TAG = "WallpaperCategoryDto"
    }
}
