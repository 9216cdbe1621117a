/*
 * Builds the wallpaper groups for the settings screen by fetching categories from the remote API,
 * cleaning and ordering them, and mapping them into WallpaperGroup and WallpaperItem models. If
 * the fetch throws, or no kept category has any items, it returns three fixed groups ("image",
 * "emoji", "colors") instead. Both the fetch and filter step and the mapping step run on
 * Dispatchers.IO, and the device language is read between them.
 */
package com.android.launcher3.settings.wallpaper.dto

import android.content.Context
import com.android.launcher3.R
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperRepository(private val context: Context) {
    private val api = WallpaperApi.COMPANION.api

    /**
     * Each fallback group has no items and a bitmap loaded through Glide's blocking
     * submit().get(), which is why every load is wrapped in withContext(Dispatchers.IO).
     */
    private suspend fun getDefaultGroups(): List<WallpaperGroup> = listOf(
        WallpaperGroup(
            emptyList(),
            "image",
            context.getString(R.string.image),
            context.getColor(R.color.colorPrimaryBlue),
            withContext(Dispatchers.IO) { Glide.with(context).asBitmap().load(R.drawable.so_222222).submit().get() },
            0L,
            1
        ),
        WallpaperGroup(
            emptyList(),
            "emoji",
            context.getString(R.string.emoji),
            context.getColor(R.color.colorPrimaryOrange),
            withContext(Dispatchers.IO) { Glide.with(context).asBitmap().load(R.drawable.so_111111).submit().get() },
            1L,
            1
        ),
        WallpaperGroup(
            emptyList(),
            "colors",
            context.getString(R.string.colors),
            context.getColor(R.color.colorPrimaryGreen),
            withContext(Dispatchers.IO) { Glide.with(context).asBitmap().load(R.drawable.so_000000).submit().get() },
            2L,
            2
        )
    )

    suspend fun getWallpaperGroups(): List<WallpaperGroup> {
        // Fetch, filter and sort data
        val dataList = try {
            // An item is kept only if it has a url, a color or a non-empty emoji list, and items
            // are sorted by weight with null weights last, so weights 3, null, 1 become 1, 3,
            // null. A category survives if its simpleName is one of the three fixed names or it
            // still has items.
            val fetched = withContext(Dispatchers.IO) {
                api.getAllCategories().data
                    .map { category ->
                        category.copy(
                            wallpaperItems = category.wallpaperItems
                                ?.filter { it.url != null || it.color != null || !it.emojis.isNullOrEmpty() }
                                ?.sortedBy { it.weight ?: Int.MAX_VALUE }
                                ?: emptyList()
                        )
                    }
                    .filter { category ->
                        category.simpleName == "image" ||
                        category.simpleName == "colors" ||
                        category.simpleName == "emoji" ||
                        !category.wallpaperItems.isNullOrEmpty()
                    }
                    .let { filteredList ->
                        if (filteredList.any { it.wallpaperItems?.isNotEmpty() == true }) {
                            // At least one kept category has items.
                            filteredList // Return filtered list if it contains valid data
                        } else {
                            // An example is a response with only an empty "image" category, which
                            // gets replaced by the defaults.
                            emptyList() // Return empty list to trigger default groups
                        }
                    }
            }

            // Return default groups if data list is empty
            if (fetched.isEmpty()) {
                // The return happens inside the try block, so if getDefaultGroups throws here, the
                // catch block calls it a second time and that exception propagates.
                return getDefaultGroups()
            }
            fetched
        } catch (e: Exception) {
            // Request or default loading failed, fall back to the default groups
            return getDefaultGroups()
        }

        // This language code, such as "en", selects the category name shown as the title.
        val currentLocale = context.resources.configuration.locale.language

        // Categories are ordered by priority with nulls last, while the group's own priority field
        // is taken from categoryPriority instead.
        return withContext(Dispatchers.IO) {
            dataList
                .sortedBy { it.priority ?: Int.MAX_VALUE }
                .map { category ->
                    val groupId = category.id ?: 0L
                    // An empty localized name falls back to the "image" string.
                    val title = category.getName(currentLocale).ifEmpty { context.getString(R.string.image) }
                    val simpleNameRes = category.simpleName.orEmpty()
                    val backgroundColor = category.getBackgroundColor(context)
                    val iconRes = category.getIcon(context)
                    val priority = category.categoryPriority ?: 0

                    val subList = category.wallpaperItems
                        ?.map { item ->
                            val simpleName = when {
                                // The precedence is url, then emojis, then color. An item that has
                                // both a url and a color takes the category's simpleName, while a
                                // color-only item becomes "colors". An empty url that still passed
                                // the earlier non-null filter falls through to the next checks.
                                !item.url.isNullOrEmpty() -> simpleNameRes
                                !item.emojis.isNullOrEmpty() -> "emoji"
                                !item.color.isNullOrEmpty() -> "colors"
                                else -> simpleNameRes
                            }
                            // Missing values become empty strings, an alpha of 255 and a position
                            // of 0.
                            WallpaperItem(
                                url = item.url.orEmpty(),
                                thumb = item.thumb.orEmpty(),
                                category = simpleName,
                                color = item.color.orEmpty(),
                                alpha = item.alpha ?: 255,
                                position = item.position ?: 0,
                                emojis = item.emojis.orEmpty()
                            )
                        }
                        .orEmpty()

                    // The arguments are in the same positional order as in getDefaultGroups.
                    WallpaperGroup(
                        subList,
                        simpleNameRes,
                        title,
                        backgroundColor,
                        iconRes,
                        groupId,
                        priority
                    )
                }
        }
    }
}
