package com.norravo.ralvetra.phase2.response

import app.home.item.HomeItem
import json.JsonName

data class ThemeResponse(
    @JsonName("id") val id: Int?,
    @JsonName("name") val originalName: String?,
    @JsonName("localize_name") val localizeName: String?,
    @JsonName("weight") val weight: Int?,
    @JsonName("is_new") val isNew: Boolean?,
    @JsonName("is_hidden") val isHidden: Boolean?,
    @JsonName("is_liked") val isLiked: Boolean?,
    @JsonName("is_favorited") val isFavorited: Boolean?,
    @JsonName("is_owned") val isOwned: Boolean?,
    @JsonName("like_number") val likeNumber: Int?,
    @JsonName("credit") val credit: Int?,
    @JsonName("discount") val discount: Int?,
    @JsonName("description") val description: String?,
    @JsonName("thumbs") val oldThumbs: List<String>?,
    @JsonName("images") val images: List<String>?,
    @JsonName("preview") val preview: String?,
    @JsonName("category") val category: List<CategoryResponse>?,
    @JsonName("icon_pack") val iconPack: IconResponse?,
    @JsonName("wallpaper") val wallpaper: WallpaperResponse?,
) : ResponseToItem<HomeItem.ThemeItem2> {

    /**
     * Non-empty images win; null or empty images fall back to oldThumbs, which may itself be null.
     * Example: images = [] and thumbs = ["a"] gives ["a"].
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
        // A null localized name and a null original name give "", as does an empty localized name
        // with a null original name.
        return localizeName?.ifEmpty { originalName } ?: originalName ?: ""
    }

    override fun toItem(): HomeItem.ThemeItem2 {
        return HomeItem.ThemeItem2(this, false)
    }

    /**
     * Null flags become false, id becomes 0 and lists become empty, but credit, discount,
     * likeNumber and weight stay nullable. Only the first category is kept.
     */
    fun toOldResponse(): com.norravo.ralvetra.theme_pack.data.model.ThemeResponse {
        val oldIconPack = this.iconPack?.toOldResponse()
        val oldWallpaper = this.wallpaper?.toOldResponse()
        return com.norravo.ralvetra.theme_pack.data.model.ThemeResponse(
            id = this.id ?: 0,
            name = getName(),
            localizeName = this.localizeName,
            iconPack = oldIconPack,
            wallpaper = oldWallpaper,
            credit = this.credit,
            isHidden = this.isHidden ?: false,
            isLiked = this.isLiked ?: false,
            isFavorited = this.isFavorited ?: false,
            likeNumber = this.likeNumber,
            weight = this.weight,
            thumbs = this.oldThumbs?.toList() ?: emptyList(),
            images = this.images?.toList() ?: emptyList(),
            preview = this.preview,
            isOwned = this.isOwned ?: false,
            isNew = this.isNew ?: false,
            category = this.category?.firstOrNull()?.toOldResponse(),
            description = this.description,
            discount = this.discount,
        )
    }
}
