/*
 * Mutable wallpaper record whose fields all have defaults, so it can be created empty and filled
 * in; only bitmap may be null.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap

data class WallpaperItem(
    var url: String = "",
    var thumb: String = "",
    var category: String = "",

    var color: String = "#079ecb",
    var alpha: Int = 0,

    var position: Int = 0,
    var bitmap: Bitmap? = null,

    var emojis: List<String> = emptyList(),
)
