/*
 * Turns a server icon-pack record into two local forms: a light cache entry, and a full icon model
 * built from its JSON config. The icon model path parses the config, may override the background
 * and foreground fills with the record's own color strings, and then stamps the record's id, name
 * and thumbnail onto the result. With no config, a default model gets the same identity fields.
 */
package com.norravo.ralvetra.icon_studio.data.dto

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.gson.annotations.SerializedName
import app.local.LocalIcon
import app.icon2.IconModel
import app.icon2.copy
import app.icon2.defaultIconModel
import org.json.JSONObject
import app.icon.render.IconShape
import app.icon.render.ShapeFactory
import app.iconpack.IconUtils

/**
 * Every serialized field is nullable, so the mapping methods below supply their own fallbacks. The
 * last four properties carry no SerializedName, so Gson matches them by their Kotlin names.
 */
data class IconPackDto(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("config") val config: String? = null,
    @SerializedName("credit") val credit: Int? = 0,
    @SerializedName("is_hidden") val isHidden: Boolean? = false,
    @SerializedName("is_liked") val isLiked: Boolean? = false,
    @SerializedName("is_favorited") val isFavorited: Boolean? = false,
    @SerializedName("is_new") val isNew: Boolean? = false,
    @SerializedName("category") val category: IconPackCategoryDto? = null,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int? = 0,
    @SerializedName("like_number") val likeNumber: Int? = 0,
    @SerializedName("is_owned") val isOwned: Boolean? = false,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("discount") val discount: Int? = 0,

    val iconZipUrl: String? = null,
    val iconZipName: String? = null,
    val backgroundColor: String? = null,
    val foregroundColor: String? = null,
) {
    /**
     * Nulls become fixed fallbacks: -1 for the id, an empty string for text, 0 for numbers and
     * false for the flag. Category, likes and ownership are not carried into the cache entry.
     */
    fun toIconCache(): LocalIcon {
        return LocalIcon(
            iconId = id ?: -1,
            thumb = thumb ?: "",
            name = name ?: "",
            weight = weight ?: 0,
            isNew = isNew ?: false,
            credit = credit ?: 0,
            discount = discount ?: 0,
        )
    }

    fun toIconModel(): IconModel {
        var iconModel =
            config?.let {
                // A present config must be valid JSON text, because the JSONObject constructor
                // throws otherwise and nothing here catches it.
                IconUtils.fromJson(JSONObject(it), -1L)
            }
        iconModel?.let { model ->
            if (!model.iconZipUrl.isNullOrEmpty()) {
                // Color.parseColor throws on an unrecognized string, which is caught here. The
                // color then becomes null, and that alone turns off the whole override below.
                val backgroundColor =
                    try {
                        backgroundColor?.let {
                            Color.parseColor(it)
                        }
                    } catch (_: Exception) {
                        null
                    }
                // For example, "#80FF0000" parses with alpha 128. It becomes color1 0xFFFF0000
                // with opacity 128 / 255 ≈ 0.502. A fully transparent color (alpha 0) also skips
                // the override.
                val backgroundAlpha = backgroundColor?.let { Color.alpha(it) }

                val foregroundColor =
                    try {
                        foregroundColor?.let {
                            Color.parseColor(it)
                        }
                    } catch (_: Exception) {
                        null
                    }
                val foregroundAlpha = foregroundColor?.let { Color.alpha(it) }

                // Valid, non-transparent server colors replace the icon's fills; their alpha moves into the opacity
                if (backgroundColor != null && foregroundColor != null &&
                    backgroundAlpha != null && foregroundAlpha != null && backgroundAlpha > 0 && foregroundAlpha > 0
                ) {
                    // Each alpha moves into the opacity as alpha / 255;
                    // color1 itself is stored fully opaque.
                    iconModel = model.copy(
                        style = ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.SIMPLE),
                        background =
                            model.background.copy(
                                fill =
                                    model.background.fill.copy(
                                        color1 = ColorUtils.setAlphaComponent(backgroundColor, 255),
                                        opacity = backgroundAlpha / 255f,
                                        colorType = IconModel.ColorType.FIXED_COLOR
                                    )
                            ),
                        foreground =
                            model.foreground.copy(
                                fill =
                                    model.foreground.fill.copy(
                                        color1 = ColorUtils.setAlphaComponent(foregroundColor, 255),
                                        opacity = foregroundAlpha / 255f,
                                        colorType = IconModel.ColorType.FIXED_COLOR
                                    )
                            )
                    )
                }
            }
        }
        // iconId and serverId both take the record id, or -1 if it is missing. thumbUrl stays
        // nullable here rather than falling back to an empty string as in toIconCache.
        iconModel?.let {
            return it.copy(
                iconId = id ?: -1,
                name = name ?: "",
                thumbUrl = thumb,
                serverId = id ?: -1,
                type = IconModel.IconSource.SERVER
            )
        }
        // Reached only when config is null. No color override applies here, even if the color
        // fields are set.
        return defaultIconModel().copy(
            iconId = id ?: -1,
            name = name ?: "",
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.IconSource.SERVER
        )
    }
}
