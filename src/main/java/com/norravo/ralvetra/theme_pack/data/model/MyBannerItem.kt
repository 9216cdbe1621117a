/*
 * Defines the entries a banner list can hold: a wallpaper, a theme, an icon pack or a native ad
 * slot. Each implements BaseItem, so a list can tell kinds apart with getType and compare entries
 * with getId and isSame. isSame only matches two items of the same subtype and checks selected
 * fields, not full data-class equality.
 */
package com.norravo.ralvetra.theme_pack.data.model

import ads.banner.BannerSize
import android.graphics.Bitmap
import app.icon2.IconModel
import app.icon2.defaultIconModel
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

sealed interface MyBannerItem: BaseItem {
    data class Wallpaper(val wallpaper: WallpaperDto = WallpaperDto(), val isPremium: Boolean = false): MyBannerItem {
        /**
         * A wallpaper with a null id reports -1, so all id-less wallpapers share that id.
         */
        override fun getId(): Int = wallpaper.id ?: -1
        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean {
            if(other is Wallpaper) {
                return other.wallpaper.id == wallpaper.id &&
                        other.wallpaper.url == wallpaper.url &&
                        other.isPremium == isPremium
            }
            return false
        }

    }

    data class Theme(val theme: ThemeResponse? = null, val isPremium: Boolean = false): MyBannerItem {
        override fun getId(): Int = theme?.id ?: -1
        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean {
            if(other is Theme) {
                // With a null theme on both sides, the id and preview checks pass because null
                // equals null.
                return other.theme?.id == theme?.id &&
                        other.theme?.preview == theme?.preview &&
                        other.isPremium == isPremium
            }
            return false
        }
    }

    data class Icon(val iconModel: IconModel = defaultIconModel(), val iconBitmaps: List<Bitmap> = emptyList(), val credit: Int = 0, val discount: Int = 0, val isNew: Boolean = false,val isPremium: Boolean = false): MyBannerItem {
        override fun getId(): Int = iconModel.iconId
        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean {
            if(other is Icon) {
                return other.iconModel.iconId == iconModel.iconId &&
                        other.iconBitmaps.size == iconBitmaps.size &&
                        other.credit == credit &&
                        other.discount == discount &&
                        other.isNew == isNew &&
                        other.isPremium == isPremium
            }
            return false
        }
    }

    data class Native(val cachedKey: String="", val nativeType: BannerSize=BannerSize.SMALL): MyBannerItem{
        /**
         * Every native slot reports id 0, so only the cachedKey check in isSame tells two slots
         * apart.
         */
        override fun getId(): Int = 0

        override fun getType(): Int = 4

        override fun isSame(other: BaseItem): Boolean {
            if(other is Native){
                // nativeType is not compared, so the same key with a different banner size counts
                // as the same item.
                return other.cachedKey == cachedKey
            }
            return false
        }
    }
}
