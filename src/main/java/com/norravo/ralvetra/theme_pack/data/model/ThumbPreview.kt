/*
 * Pairs an optional id, defaulting to -1, with an optional image string.
 */
package com.norravo.ralvetra.theme_pack.data.model

data class ThumbPreview(
    val id: Int? = -1,
    val image: String? = null
)
