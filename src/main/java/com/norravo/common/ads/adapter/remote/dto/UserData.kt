package com.norravo.common.ads.adapter.remote.dto

import com.norravo.common.ads.adapter.billing.models.SubscType
import la.c_2

data class UserData(
    @c_2("credit") val credit: Int = NO_CREDIT,
    @c_2("is_pro") val isPro: Boolean = false,
    @c_2("pro_type") val proType: Int = TYPE_FREE,
    @c_2("purchase_token") private val _purchaseToken: String? = null,
    @c_2("product_id") val productId: String? = null,
) {
    val creditWithPremium: Int
        get() {
            // Premium reports Int.MAX_VALUE as unlimited credit, so adding to this value
            // overflows.
            return if (isPremium) PREMIUM_CREDIT else credit
        }

    val purchaseToken: String?
        get() {
            // The token is exposed only for a basic or premium pro account, otherwise null.
            return if (isBasic || isPremium) _purchaseToken else null
        }

    val subscType: SubscType
        get() {
            // proType indexes SubscType by position. Out-of-range values such as -1 or 9 fall back
            // to FREE.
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
