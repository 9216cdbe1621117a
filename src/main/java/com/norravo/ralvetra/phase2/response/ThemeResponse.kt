/*
 * Holds a theme record parsed by Gson, in which every field may be null, and turns it into either
 * a home-screen theme item or the theme_pack model. The computed properties and getName supply
 * defaults, so callers get a usable thumbnail list, credit, discount and name. toOldResponse
 * converts the nested icon pack, wallpaper and category through their own toOldResponse methods.
 * It also turns a null id or null flags into 0 or false.
 */
package com.norravo.ralvetra.phase2.response

import app.home.item.HomeItem
import com.google.gson.annotations.SerializedName

data class ThemeResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val originalName: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean?,
    @SerializedName("is_hidden") val isHidden: Boolean?,
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("is_favorited") val isFavorited: Boolean?,
    @SerializedName("is_owned") val isOwned: Boolean?,
    @SerializedName("like_number") val likeNumber: Int?,
    @SerializedName("credit") val credit: Int?,
    @SerializedName("discount") val discount: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("thumbs") val oldThumbs: List<String>?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("preview") val preview: String?,
    @SerializedName("category") val category: List<CategoryResponse>?,
    @SerializedName("icon_pack") val iconPack: IconResponse?,
    @SerializedName("wallpaper") val wallpaper: WallpaperResponse?,
) : ResponseToItem<HomeItem.ThemeItem> {

    /**
     * Uses images when it has at least one entry, and falls back to oldThumbs only when images is
     * null or empty; the result can still be null if both lists are missing.
     */
    val thumbs: List<String>?
        get() {
            return if (images.isNullOrEmpty()) {
                oldThumbs
            } else images
        }

    val notNullCredit: Int
        get() = credit ?: 0

    val notNullDiscount: Int
        get() = discount ?: 0

    // An empty localized name falls back to the original name
    override fun getName(): String {
        // When both names are missing the result is "", for example localizeName "" with
        // originalName null: ifEmpty yields null and the chain ends at "".
        return localizeName?.ifEmpty { originalName } ?: originalName ?: ""
    }

    override fun toItem(): HomeItem.ThemeItem {
        // The item wraps this whole response, and the second argument is always false here.
        return HomeItem.ThemeItem(this, false)
    }

    /**
     * Null lists become empty lists, but credit, likeNumber, weight and discount stay nullable,
     * and only the first category survives the conversion.
     */
    fun toOldResponse(): com.norravo.ralvetra.theme_pack.data.model.ThemeResponse {
        val oldIconPack = this.iconPack?.toOldResponse()
        val oldWallpaper = this.wallpaper?.toOldResponse()
        return com.norravo.ralvetra.theme_pack.data.model.ThemeResponse(
            id = this.id ?: 0,
            name = getName(),
            localize = this.localizeName,
            iconPack = oldIconPack,
            wallpaper = oldWallpaper,
            credit = this.credit,
            isHidden = this.isHidden ?: false,
            isLike = this.isLiked ?: false,
            isFavorite = this.isFavorited ?: false,
            likeNumber = this.likeNumber,
            weight = this.weight,
            oldThumbs = this.oldThumbs?.toList() ?: emptyList(),
            images = this.images?.toList() ?: emptyList(),
            preview = this.preview,
            isOwned = this.isOwned ?: false,
            isNew = this.isNew ?: false,
            category = this.category?.firstOrNull()?.toOldResponse(),
            description = this.description,
            discountPercent = this.discount,
        )
    }
}
