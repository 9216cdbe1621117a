package com.norravo.common.ads.adapter.remote.dto

import la.c_2

data class UserResult(
    @c_2("status")
    val status: Boolean,
    @c_2("message")
    val message: String,
    @c_2("data")
    val data: UserData,
    @c_2("is_notification")
    val isNotification: Boolean?,
    @c_2("ads")
    val rewardedCount: Int?,
    @c_2("max_reward")
    val maxReward: Int?
)
