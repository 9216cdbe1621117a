package com.norravo.common.ads.adapter.billing.models

import la.c_2

/**
 * details has no key annotation, unlike the other fields, so it stays null unless set in code.
 */
data class CreditProduct(
    @c_2("id")
    val id: Int?=0,

    @c_2("package_id")
    val packageId: String?="" ,

    @c_2("credit")
    val credit: Int?=0,

    @c_2("discount")
    val discount: Int?=0,

    @c_2("is_hot")
    val isHot: Boolean?=false,

    val details: AppProductDetails? = null
)
