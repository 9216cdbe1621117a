package com.norravo.ralvetra.phase2.response

import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.google.gson.annotations.SerializedName
import app.home.item.HomeItem

data class WallpaperResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val originalName: String?,
    @SerializedName("localize_name")
    val localizeName: String?,
    @SerializedName("weight")
    val weight: Int?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("is_hidden")
    val isHidden: Boolean?,
    @SerializedName("is_liked")
    val isLiked: Boolean?,
    @SerializedName("is_favorited")
    val isFavorited: Boolean?,
    @SerializedName("is_owned")
    val isOwned: Boolean?,
    @SerializedName("like_number")
    val likeNumber: Int?,
    @SerializedName("credit")
    val credit: Int?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("collection")
    val collection: List<CategoryResponse>?,
    @SerializedName("feature")
    val featured: List<CategoryResponse>?
) : ResponseToItem<HomeItem.WallpaperItem>{
    override fun toItem(): HomeItem.WallpaperItem {
        // Wraps this response itself, not a copy of its fields, with the second argument fixed to
        // false.
        return HomeItem.WallpaperItem(this, false)
    }

    fun toOldResponse(): WallpaperDto {
        // Nulls get defaults here: id becomes 0 and the four flags become false; credit fills both
        // _price and _credit, and only the first collection's id is kept, while featured,
        // likeNumber, discount, description and isNew are not carried over.
        return WallpaperDto(
            name = getName(),
            id = id ?: 0,
            localizeName = localizeName,
            url = url,
            thumb = thumb,
            collectionId = collection?.firstOrNull()?.id,
            weight = weight,
            _price = credit,
            _credit = credit,
            isLiked = isLiked ?: false,
            isFavorite = isFavorited ?: false,
            isHidden = isHidden ?: false,
            isOwned = isOwned ?: false
        )
    }

    // Prefers the localized name, falling back to the original one
    override fun getName(): String {
            // An empty localized name also falls back, so localizeName "" with originalName
            // "Sunset" yields "Sunset", and two nulls yield "".
            return if (localizeName.isNullOrEmpty()) {
                originalName ?: ""
            } else localizeName
        }
}
