/*
 * Holds a Gson-mapped record of one device's free and pro credit counts, with a timestamp and a
 * signature string.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

data class DailyInfo(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("credit_free") val creditFree: Int,
    @SerializedName("credit_pro") val creditPro: Int,
    val timestamp: String,
    val signature: String
)
