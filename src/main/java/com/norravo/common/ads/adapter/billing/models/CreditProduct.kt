/*
 * Models a credit package that Gson reads from JSON. Every field is nullable with a default, and
 * the details field has no serialized-name annotation.
 */
package com.norravo.common.ads.adapter.billing.models

import com.google.gson.annotations.SerializedName

data class CreditProduct(
    @SerializedName("id")
    val id: Int?=0,

    @SerializedName("package_id")
    val packageId: String?="" ,

    @SerializedName("credit")
    val credit: Int?=0,

    @SerializedName("discount")
    val discount: Int?=0,

    @SerializedName("is_hot")
    val isHot: Boolean?=false,

    val details: AppProductDetails? = null
)
