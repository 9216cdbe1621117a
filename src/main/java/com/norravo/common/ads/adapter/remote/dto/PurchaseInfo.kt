/*
 * Carries one purchase's device, product, token, discount, amount and currency as a Gson-mapped
 * record. Package name and currency default to null, and the other fields to empty or zero.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

data class PurchaseInfo(
    @SerializedName("device_id")val deviceId: String = "",
    @SerializedName("product_id") val productId: String = "",
    @SerializedName("purchase_token")val purchaseToken: String = "",
    @SerializedName("discount")val discount : Int = 0,
    @SerializedName("package_name")val packageName : String? = null,
    @SerializedName("money") val money : Double = 0.0 ,
    @SerializedName("currency")val currency : String? = null

) {

}
