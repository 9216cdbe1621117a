/*
 * Groups the subscription products of one type with a purchased flag. Its free credit comes from
 * the last product, or is 0 when the list is empty.
 */
package com.norravo.common.ads.adapter.billing.models

data class SubscPack(
    val type: SubscType = SubscType.FREE,
    val products: List<SubscProduct> = emptyList(),
    val purchased: Boolean
) {
    val freeCredit: Int
        get() = if (products.isEmpty()) 0 else products.last().freeCredit
}
