/*
 * Defines five row kinds for a theme preview list, each returning a view-type number from 0 to 4,
 * a list id and an isSame check. isSame compares only the fields that decide whether a row counts
 * as unchanged. Each check first requires the other item to be the same kind, so rows of different
 * kinds never match.
 */
package com.norravo.ralvetra.theme_pack.data.model

import ads.banner.BannerSize
import app.resources.ids.StringIds
import com.norravo.ralvetra.base.model.BaseItem

sealed interface ThemePreviewItem : BaseItem {
    /**
     * isSame compares only the thumb counts, so replacing thumbs with the same number of entries
     * counts as unchanged.
     */
    data class ThumbsPreview(val thumbs: List<ThumbPreview>? = null) : ThemePreviewItem {
        override fun getType(): Int = 0
        override fun getId(): Int = 1
        override fun isSame(other: BaseItem): Boolean {
            if (other is ThumbsPreview) {
                return other.thumbs?.size == thumbs?.size
            }
            return false
        }
    }

    data class ThemeDetail(val theme: ThemeResponse? = null, val isPremium: Boolean = false) :
        ThemePreviewItem {
        override fun getType(): Int = 1
        /**
         * A missing theme gives id -1, the same fallback ThemeSuggest uses.
         */
        override fun getId(): Int = theme?.id ?: -1

        /**
         * Ownership and credit are compared too, so a change in either updates a row whose theme
         * id stays the same.
         */
        override fun isSame(other: BaseItem): Boolean {
            if (other is ThemeDetail) {
                return other.theme?.id == theme?.id && other.isPremium == isPremium
                        && other.theme?.isOwned == theme?.isOwned && other.theme?.credit == theme?.credit
            }
            return false
        }
    }

    data class Native(val cachedKey: String = "", val nativeType: BannerSize = BannerSize.SMALL) :
        ThemePreviewItem {
        override fun getType(): Int = 2
        /**
         * Every Native row has id 0, and isSame tells them apart only by cachedKey.
         */
        override fun getId(): Int = 0

        override fun isSame(other: BaseItem): Boolean {
            if (other is Native) {
                return other.cachedKey == cachedKey
            }
            return false
        }
    }

    data class Header(val textRes: Int = StringIds.themePreviewHeader) : ThemePreviewItem {
        override fun getType(): Int = 3
        override fun getId(): Int = textRes
        override fun isSame(other: BaseItem): Boolean {
            if (other is Header) {
                return other.textRes == textRes
            }
            return false
        }
    }

    data class ThemeSuggest(val theme: ThemeResponse? = null, val isPremium: Boolean = false) :
        ThemePreviewItem {
        override fun getType(): Int = 4
        override fun getId(): Int = theme?.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
            if (other is ThemeSuggest) {
                // Only the theme id is compared, so an isPremium change alone counts as unchanged.
                return other.theme?.id == theme?.id
            }
            return false
        }
    }
}
