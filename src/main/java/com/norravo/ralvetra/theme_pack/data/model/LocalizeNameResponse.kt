/*
 * Holds one name in several languages, decoded from JSON by Gson, with each nullable string read
 * from the language-code key its annotation names.
 */
package com.norravo.ralvetra.theme_pack.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keys id and in fill the separate properties idArea and inArea; a language absent from the JSON
 * leaves its property null, and a missing id_local leaves idLocal 0.
 */
data class LocalizeNameResponse(
    @SerializedName(value = "id_local")
    val idLocal:Int,

    @SerializedName(value = "en")
    val enArea:String?,
    @SerializedName(value = "id")
    val idArea:String?,
    @SerializedName(value = "de")
    val deArea:String?,
    @SerializedName(value = "vi")
    val viArea:String?,
    @SerializedName(value = "hi")
    val hiArea:String?,
    @SerializedName(value = "tr")
    val trArea:String?,
    @SerializedName(value = "ar")
    val arArea:String?,
    @SerializedName(value = "es")
    val esArea:String?,
    @SerializedName(value = "fa")
    val faArea:String?,
    @SerializedName(value = "fr")
    val frArea:String?,
    @SerializedName(value = "in")
    val inArea:String?,
    @SerializedName(value = "ja")
    val jaArea:String?,
    @SerializedName(value = "ko")
    val koArea:String?,
    @SerializedName(value = "pt")
    val ptArea:String?,
    @SerializedName(value = "ru")
    val ruArea:String?,
    @SerializedName(value = "th")
    val thArea:String?
)
