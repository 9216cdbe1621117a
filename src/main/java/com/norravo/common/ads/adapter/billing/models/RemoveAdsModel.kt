/*
 * Pairs an optional app product with an optional subscription product, both null by default.
 */
package com.norravo.common.ads.adapter.billing.models

data class RemoveAdsModel(
    var appProduct: AppProduct? = null,
    var subsProduct: SubscProduct? = null,
)
