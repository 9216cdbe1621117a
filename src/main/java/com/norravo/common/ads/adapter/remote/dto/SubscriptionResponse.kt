package com.norravo.common.ads.adapter.remote.dto

import la.c_2

data class SubscriptionResponse(
    @c_2("status")
    val status: Boolean = true,
    @c_2("error_code")
    val errorCode: Int = 200,
    @c_2("is_existed")
    val isExisted: Boolean? = false,
    @c_2("message")
    val message: String = "",
    @c_2("data")
    val userData: UserData
) {
    val paymentOk: Boolean
        get() {
            // Any one of these signals counts as paid. status defaults to true, so a response
            // without status passes.
            return isExisted == true || status || message == "Transaction is existed"
        }
}
