package com.norravo.ralvetra.theme_pack.data.model

import la.c_2

/**
 * Only id is required. The other numbers and strings may be null, the five flags default to false,
 * and the nested localize and category may each be absent.
 */
data class IconPackResponse (
    @c_2(value = "id")
    val id:Int,
    @c_2(value = "name")
    val name:String?,
    @c_2(value = "config")
    val config:String?,
    @c_2(value = "credit")
    val credit:Int?,
    @c_2(value = "is_hidden")
    val isHidden:Boolean = false,
    @c_2(value = "is_liked")
    val isLike:Boolean = false,
    @c_2(value = "like_number")
    val likeNumber:Int?,
    @c_2(value = "weight")
    val weight:Int?,
    @c_2(value = "is_owned")
    val isOwned:Boolean = false,
    @c_2(value = "is_new")
    val isNew: Boolean = false,
    @c_2(value = "localize_name")
    val localize: LocalizeNameResponse?,
    @c_2(value = "category")
    val category: IconCategoryResponse?,
)
