/*
 * Maps one icon-pack record from the server, read through Gson field names, into the app's other
 * icon types. Name, credit and discount fall back to defaults when the server leaves them out.
 * toOldResponse builds the older DTO, and toItem wraps the record for the home list. toIconModel
 * parses the JSON config into an IconModel and can swap in the server's background and foreground
 * colors. It then stamps the server id, name, thumbnail and source onto the result, or onto a
 * default model when no config yields one.
 */
package com.norravo.ralvetra.phase2.response

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import app.home.item.HomeItem
import app.icon.render.IconShape
import app.icon.render.ShapeFactory
import app.icon2.IconModel
import app.icon2.copy
import app.icon2.defaultIconModel
import app.iconpack.IconUtils
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Every field is nullable, so a missing JSON key leaves null rather than failing the parse.
 */
data class IconResponse(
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
    @SerializedName("config") val config: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("foreground_color") val foregroundColor: String?,
    @SerializedName("category") val category: List<CategoryResponse>?,
) : ResponseToItem<HomeItem.IconPackItem> {

    /**
     * An empty localized name counts as missing, so "" falls through to originalName, and the
     * result is never null because the chain ends in "".
     */
    override fun getName(): String? =
        localizeName?.takeIf { it.isNotEmpty() } ?: originalName ?: ""

    fun getNotNullCredit(): Int {
        return credit ?: 0
    }

    fun getNotNullDiscount(): Int {
        return discount ?: 0
    }

    /**
     * The record itself is passed in, not a copy of its fields.
     */
    override fun toItem(): HomeItem.IconPackItem = HomeItem.IconPackItem(this, false)

    /**
     * Null booleans become false and a null id becomes 0, while credit and discount pass through
     * still nullable; only the first category is kept.
     */
    fun toOldResponse(): IconPackDto {
        return IconPackDto(
            id = id ?: 0,
            name = getName(),
            localizeName = localizeName,
            config = config,
            credit = credit,
            isHidden = isHidden ?: false,
            isLiked = isLiked ?: false,
            isFavorited = isFavorited ?: false,
            isNew = isNew ?: false,
            category = category?.firstOrNull()?.toOldIconResponse(),
            weight = weight,
            likeNumber = likeNumber,
            isOwned = isOwned ?: false,
            thumb = thumb,
            discount = discount,
            backgroundColor = backgroundColor,
            foregroundColor = foregroundColor
        )
    }

    /**
     * A malformed config makes the JSONObject constructor throw JSONException, which this method
     * does not catch.
     */
    fun toIconModel(): IconModel {
        return config?.let { configValue ->
            var result = IconUtils.fromJson(JSONObject(configValue), 0L)
            // A null parse result also skips this block, since null iconZipUrl counts as
            // null-or-empty.
            if (!result?.iconZipUrl.isNullOrEmpty()) {
                // An unparseable color string makes toColorInt throw, and that is turned into null
                // here.
                val backgroundColorValue = try {
                    backgroundColor?.toColorInt()
                } catch (_: Exception) {
                    null
                }
                val backgroundAlpha = backgroundColorValue?.let { Color.alpha(it) }
                val foregroundColorValue = try {
                    foregroundColor?.toColorInt()
                } catch (_: Exception) {
                    null
                }
                val foregroundAlpha = foregroundColorValue?.let { Color.alpha(it) }

                // Server colors replace the parsed fills only when both parse and are not fully transparent
                if (backgroundColorValue != null &&
                    foregroundColorValue != null &&
                    backgroundAlpha != null && foregroundAlpha != null &&
                    backgroundAlpha > 0 && foregroundAlpha > 0
                ) {
                    // Each ARGB color is split into an opaque color1 and a separate opacity; for
                    // example, #80FF0000 gives alpha 128, so color1 is 0xFFFF0000 and opacity is
                    // about 0.502. The shape style is also reset to SIMPLE.
                    result = result?.let {
                        it.copy(
                            style = ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.SIMPLE),
                            background = it.background.copy(
                                fill = it.background.fill.copy(
                                    color1 = ColorUtils.setAlphaComponent(backgroundColorValue, 255),
                                    opacity = backgroundAlpha.toFloat() / 255f,
                                    colorType = IconModel.ColorType.FIXED_COLOR
                                )
                            ),
                            foreground = it.foreground.copy(
                                fill = it.foreground.fill.copy(
                                    color1 = ColorUtils.setAlphaComponent(foregroundColorValue, 255),
                                    opacity = foregroundAlpha.toFloat() / 255f,
                                    colorType = IconModel.ColorType.FIXED_COLOR
                                )
                            )
                        )
                    }
                }
            }
            // A null here, whether from fromJson or a null config, falls through to
            // defaultIconModel, and both branches get a missing id stored as -1.
            result

        }?.copy(
            iconId = id ?: -1,
            name = getName() ?: "",
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.IconSource.SERVER
        ) ?: defaultIconModel().copy(
            iconId = id ?: -1,
            name = getName() ?: "",
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.IconSource.SERVER
        )
    }
}
