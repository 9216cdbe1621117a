package com.norravo.ralvetra.theme_pack.data.model

import la.c_2

/**
 * Only id is non-nullable. name and weight may be null, and isNew is false when it is not
 * supplied.
 */
data class IconCategoryResponse(
    @c_2(value = "id")
    val id:Int,
    @c_2(value = "name")
    val name:String?,
    @c_2(value = "weight")
    val weight:Int?,
    @c_2(value = "is_new")
    val isNew:Boolean = false,
)
