/*
 * Maps a response that lists credit products along with reward and notification settings. Each
 * field is nullable so that a JSON null can be stored.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.norravo.common.ads.adapter.billing.models.CreditProduct

import com.google.gson.annotations.SerializedName

data class ListIapResponse(
    @SerializedName("status") val _status: Boolean? = false,
    @SerializedName("message") val message: String? = "",
    @SerializedName("data") val _data: List<CreditProduct>? = emptyList(),
    @SerializedName("reward_count") val _rewardCount: Int? = 0,
    @SerializedName("max_reward") val _maxReward: Int? = 0,
    @SerializedName("is_notification") val _isNotification: Boolean? = false
) {
    /**
     * Computed once on first read. It copies the raw list, or uses an empty list when that list is
     * null.
     */
    val data: List<CreditProduct> by lazy { _data?.toList() ?: emptyList()}
}
