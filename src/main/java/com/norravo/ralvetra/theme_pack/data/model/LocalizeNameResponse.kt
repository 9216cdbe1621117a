package com.norravo.ralvetra.theme_pack.data.model

import la.c_2

/**
 * The "id" key fills idArea, not idLocal, which comes from "id_local". Any language field may be
 * null, so a reader needs a fallback.
 */
data class LocalizeNameResponse(
    @c_2(value = "id_local")
    val idLocal:Int,

    @c_2(value = "en")
    val enArea:String?,
    @c_2(value = "id")
    val idArea:String?,
    @c_2(value = "de")
    val deArea:String?,
    @c_2(value = "vi")
    val viArea:String?,
    @c_2(value = "hi")
    val hiArea:String?,
    @c_2(value = "tr")
    val trArea:String?,
    @c_2(value = "ar")
    val arArea:String?,
    @c_2(value = "es")
    val esArea:String?,
    @c_2(value = "fa")
    val faArea:String?,
    @c_2(value = "fr")
    val frArea:String?,
    @c_2(value = "in")
    val inArea:String?,
    @c_2(value = "ja")
    val jaArea:String?,
    @c_2(value = "ko")
    val koArea:String?,
    @c_2(value = "pt")
    val ptArea:String?,
    @c_2(value = "ru")
    val ruArea:String?,
    @c_2(value = "th")
    val thArea:String?
)
