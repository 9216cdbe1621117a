/*
 * Describes one subscription plan read by Gson, with optional store details used to build display
 * text. Price tags convert micro-amounts to units, format them to two decimals, and append a
 * currency and a period unit. The unit comes from the details when it is non-empty, and otherwise
 * from the description word, which also sets the weekly, monthly and yearly flags.
 */
package com.norravo.common.ads.adapter.billing.models

import android.content.Context
import ads.common.FloatFormatKt.formatTwoDecimals
import com.google.gson.annotations.SerializedName
import res.R

data class SubscProduct(
    val id: String,
    val trial: Int,
    val discount: Int,
    val title: String,
    val description: String,

    @SerializedName("is_show")
    val isShow: Boolean,

    @SerializedName("free_creadit")
    val freeCredit: Int,

    val details: AppProductDetails? = null
) {
    fun getNextPriceTag(context: Context): String {
        if (details == null) return ""

        // For example, 4_990_000 micros becomes 4.99f.
        val priceValue = details.nextPriceAmountMicros / 1_000_000f
        return "${formatTwoDecimals(priceValue)} ${details.nextPriceCurrencyCode}/${getUnitText(context)}"
    }


    fun getPriceTag(context: Context): String {
        if (details == null) return ""

        val priceValue = details.priceAmountMicros / 1_000_000f
        return "${formatTwoDecimals(priceValue)} ${details.priceCurrencyCode}/${getUnitText(context)}"
    }

    /**
     * Shows details.price unchanged, with no micro conversion and no separate currency code.
     */
    fun getPriceTag2(context: Context): String {
        if (details == null) return ""
        val priceValue = details.price
        return "${priceValue}/${getUnitText(context)}"
    }

    fun getSalePercent(): Int {
        // Missing details or a negative next price give a 0 percent sale.
        if (details == null || details.nextPriceAmountMicros < 0) return 0

        // Làm tròn thẳng xuống 100 - x%
        val rawDiscount = (details.priceAmountMicros.toFloat() / details.nextPriceAmountMicros) * 100
        // For example, 2_990_000 over 4_990_000 gives 59.92, which truncates to 59, so 41 is
        // returned.
        return 100 - rawDiscount.toInt()
    }

    /**
     * An empty or null unit from the details falls back to the description, matched
     * case-insensitively. Unknown words give an empty string.
     */
    fun getUnitText(context: Context): String {
        if (details != null) {
            val unitText = details.getUnitText(context)
            if (!unitText.isNullOrEmpty()){
                return unitText
            }
        }

        return when (description.lowercase()) {
            "weekly" -> context.getString(R.string.weekly)
            "yearly" -> context.getString(R.string.yearly)
            "monthly" -> context.getString(R.string.monthly)
            else -> ""
        }
    }
    val isMonthly: Boolean
        get() = description.lowercase() == "monthly"

    val isWeekly: Boolean
        get() = description.lowercase() == "weekly"

    val isYearly: Boolean
        get() = description.lowercase() == "yearly"
}
