/*
 * Holds a featured entry parsed by Gson and maps it to one of four IconTitleItem kinds, chosen by
 * its numeric type. Each kind replaces a null id or icon with 0 or "".
 */
package com.norravo.ralvetra.phase2.response

import app.home.item.IconTitleItem
import com.google.gson.annotations.SerializedName

data class TopFeaturedResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: Int?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("category") val categoryResponse: CategoryResponse?,
) : ResponseToItem<IconTitleItem> {

    // An empty category name falls back to the title
    override fun getName(): String {
        // Falls back from the category name to title to "", so a null category or one with an
        // empty name shows the title instead.
        return categoryResponse?.getName()?.takeIf { it.isNotEmpty() } ?: title ?: ""
    }

    override fun toItem(): IconTitleItem {
        // Values 1, 2 and 3 pick specific kinds; every other value, including null, produces a
        // CategoryBannerItem.
        return when (type) {
            1 -> {
                // The promo and banner kinds take the raw title and ignore the category, unlike
                // the two category kinds, which use getName.
                IconTitleItem.PromoItem(
                    id ?: 0,
                    icon ?: "",
                    title ?: ""
                )
            }

            2 -> {
                IconTitleItem.BannerItem2(
                    id ?: 0,
                    icon ?: "",
                    title ?: ""
                )
            }

            3 -> {
                IconTitleItem.CategoryPromoItem(
                    id ?: 0,
                    icon ?: "",
                    getName(),
                    CategoryResponseKt.toItemOrEmpty(categoryResponse)
                )
            }

            else -> {
                IconTitleItem.CategoryBannerItem(
                    id ?: 0,
                    icon ?: "",
                    getName(),
                    CategoryResponseKt.toItemOrEmpty(categoryResponse)
                )
            }
        }
    }
}
