/*
 * Models the entries of a favourites list as four kinds: wallpapers, themes, icons and native ad
 * slots. Each kind gives a type code (0, 1, 2 or 4) and an id. Each also overrides isSame to
 * compare only some of its fields, which is looser than the data-class equals. Missing ids fall
 * back to -1, and ad slots always report id 0.
 */
package com.norravo.ralvetra.theme_pack.data.model

import android.graphics.Bitmap
import ads.banner.BannerSize
import app.icon2.IconModel
import app.icon2.defaultIconModel
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

sealed interface MyFavoriteItem : BaseItem {

    data class Wallpaper(
        val wallpaper: WallpaperDto = WallpaperDto(),
    ) : MyFavoriteItem {
        override fun getId(): Int = wallpaper.id ?: -1
        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean {
            // Two wallpapers match only when both id and url agree, so two with null ids still
            // match if their urls are equal.
            return other is Wallpaper && other.wallpaper.id == this.wallpaper.id && other.wallpaper.url == this.wallpaper.url
        }
    }

    data class Theme(
        val theme: ThemeResponse? = null,
    ) : MyFavoriteItem {
        override fun getId(): Int = theme?.id ?: -1
        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean {
            return other is Theme &&
                    other.theme?.id == this.theme?.id &&
                    other.theme?.preview == this.theme?.preview
        }
    }

    data class Icon(
        val iconModel: IconModel = defaultIconModel(),
        val iconBitmaps: List<Bitmap?> = emptyList(),
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false
    ) : MyFavoriteItem {
        override fun getId(): Int = iconModel.iconId
        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean {
            return other is Icon &&
                    other.iconModel.iconId == this.iconModel.iconId &&
                    other.iconBitmaps.size == this.iconBitmaps.size &&
                    other.credit == this.credit &&
                    other.discount == this.discount &&
                    other.isNew == this.isNew &&
                    other.isPremium == this.isPremium
        }
    }

    data class Native(val cachedKey: String = "", val nativeType: BannerSize = BannerSize.SMALL) :
        MyFavoriteItem {
        override fun isSame(other: BaseItem): Boolean {
            // nativeType is ignored, so slots with the same cachedKey match even at different
            // banner sizes.
            return other is Native && other.cachedKey == this.cachedKey
        }

        override fun getId(): Int = 0
        override fun getType(): Int = 4

    }
}
