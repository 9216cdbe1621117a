/*
 * Lists the two purchase types, SUB and LIFETIME.
 */
package com.norravo.common.ads.adapter.billing.models;

public enum TypePurchase {
    SUB,
    LIFETIME
}
