/*
 * Gson-mapped reply to a subscription request, with paymentOk folding three server signals into
 * one success flag.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("status")
    val status: Boolean = true,
    @SerializedName("error_code")
    val errorCode: Int = 200,
    @SerializedName("is_existed")
    val isExisted: Boolean? = false,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val userData: UserData
) {
    val paymentOk: Boolean
        get() {
            // One signal is enough, so isExisted true with status false still gives true.
            return isExisted == true || status || message == "Transaction is existed"
        }
}
