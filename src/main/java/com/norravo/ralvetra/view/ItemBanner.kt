/*
 * Keep-annotated banner record of type, texts, background and image strings, and ids.
 */
package com.norravo.ralvetra.view

import androidx.annotation.Keep

@Keep
data class ItemBanner(
    var type: Int,
    var title: String,
    var des: String,
    var bg: List<String>,
    var image: String,
    var listId: List<Int>
)
