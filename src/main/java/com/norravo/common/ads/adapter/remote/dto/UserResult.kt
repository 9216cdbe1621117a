/*
 * Gson-mapped user lookup reply, where the JSON key "ads" fills rewardedCount and nullable fields
 * stay null when the server omits them.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName

data class UserResult(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: UserData,
    @SerializedName("is_notification")
    val isNotification: Boolean?,
    @SerializedName("ads")
    val rewardedCount: Int?,
    @SerializedName("max_reward")
    val maxReward: Int?
)
