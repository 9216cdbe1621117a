/*
 * Models the rows of a theme list: themes, native ad slots and a single banner, each giving a type
 * code (0, 2 or 1) and an id.
 */
package com.norravo.ralvetra.theme_pack.data.model

import ads.banner.BannerSize
import com.norravo.ralvetra.base.model.BaseItem

sealed interface ThemeItem : BaseItem {

    data class Native(val cachedKey: String = "", val nativeType: BannerSize = BannerSize.SMALL) :
        ThemeItem {
        override fun isSame(other: BaseItem): Boolean {
            return other is Native && other.cachedKey == this.cachedKey
        }

        override fun getId(): Int = 0
        override fun getType(): Int = 1

    }

    data object Banner : ThemeItem {
        override fun isSame(other: BaseItem): Boolean {
            // Banner is a single object, so any Banner matches.
            return other == this
        }

        override fun getId(): Int = 0
        override fun getType(): Int = 2
    }

    data class MyTheme(
        val theme: ThemeResponse? = null,
        val isPremium: Boolean = false,
        val page: Int = -1
    ) : ThemeItem {
        override fun getId(): Int = theme?.id ?: -1
        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean {
            // page is left out, so the same theme loaded from another page still matches, but a
            // change in credit or premium flag does not.
            return other is MyTheme &&
                    other.theme?.id == this.theme?.id &&
                    other.theme?.preview == this.theme?.preview &&
                    other.isPremium == this.isPremium &&
                    other.theme?.credit == this.theme?.credit
        }
    }

}
