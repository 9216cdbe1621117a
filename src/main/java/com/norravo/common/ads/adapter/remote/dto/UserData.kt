/*
 * Gson-mapped user account fields, with getters that turn the raw isPro and proType pair into tier
 * checks, a SubscType, a gated token and effective credit.
 */
package com.norravo.common.ads.adapter.remote.dto

import com.norravo.common.ads.adapter.billing.models.SubscType
import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("credit") val credit: Int = NO_CREDIT,
    @SerializedName("is_pro") val isPro: Boolean = false,
    @SerializedName("pro_type") val proType: Int = TYPE_FREE,
    @SerializedName("purchase_token") private val _purchaseToken: String? = null,
    @SerializedName("product_id") val productId: String? = null,
) {
    val creditWithPremium: Int
        get() {
            // Premium users report Int.MAX_VALUE instead of their stored credit.
            return if (isPremium) PREMIUM_CREDIT else credit
        }

    val purchaseToken: String?
        get() {
            // The token is exposed only for a pro basic or premium tier, and free users get null.
            return if (isBasic || isPremium) _purchaseToken else null
        }

    val subscType: SubscType
        get() {
            // proType indexes SubscType by ordinal, so out-of-range values such as 5 or -1 fall
            // back to FREE.
            return SubscType.values().getOrNull(proType) ?: SubscType.FREE
        }

    val isBasic: Boolean
        get() {
            return isPro && proType == TYPE_BASIC
        }

    val isPremium: Boolean
        get() {
            return isPro && proType == TYPE_PREMIUM
        }

    companion object {
        const val NO_CREDIT = -1
        const val TYPE_FREE = 0
        const val TYPE_BASIC = 1
        const val TYPE_PREMIUM = 2
        const val PREMIUM_CREDIT = Int.MAX_VALUE
    }
}
