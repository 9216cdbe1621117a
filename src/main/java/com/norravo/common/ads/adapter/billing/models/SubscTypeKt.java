/*
 * Maps a product identifier to its subscription tier by case-sensitive prefix match. BASIC is
 * tried first, then PREMIUM's prefixes, and anything else falls back to FREE.
 */
package com.norravo.common.ads.adapter.billing.models;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SubscTypeKt {
   public static final SubscType toSubscType(String sku) {
      // A null sku is rejected with an exception before any matching.
      Intrinsics.checkNotNullParameter(sku, "<this>");
      if (StringsKt.startsWith(sku, SubscType.BASIC.getPrefix(), false)) {
         return SubscType.BASIC;
      } else {
         // PREMIUM matches either its enum prefix or a second fixed prefix; an identifier matching
         // neither becomes FREE.
         return !StringsKt.startsWith(sku, SubscType.PREMIUM.getPrefix(), false) && !StringsKt.startsWith(sku, "com.elsanor.launcheriospro.sku", false) ? SubscType.FREE : SubscType.PREMIUM;
      }
   }
}
