// Stand-in for Google Play Billing (com.android.billingclient:billing), called members only.
// No store is reachable here: every purchase attempt stays unpaid; only a test's own call
// (BillingClientImpl.setTestPurchases) makes a purchase exist.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
