/*
 * Accepts a purchase only when three client-side conditions all hold. Otherwise it returns false
 * and logs the rejected products under the verifier's group key.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Client-side check before a purchase is counted: the store answered OK and the purchase carries
 * a token and is in the purchased state. Server verification (RemoteClient) comes on top.
 */
public class DefaultPurchaseVerifier implements PurchaseVerifier {
    private final String groupKey;

    public DefaultPurchaseVerifier(String groupKey) {
        this.groupKey = groupKey;
    }

    @Override
    public boolean verify(BillingResult billingResult, Purchase purchase) {
        // Response code 0 is BillingResponseCode.OK and purchase state 1 is
        // PurchaseState.PURCHASED, so a pending purchase (state 2) is refused even with a token.
        boolean ok = billingResult.getResponseCode() == 0
                && !TextUtils.isEmpty(purchase.getPurchaseToken())
                && purchase.getPurchaseState() == 1;
        if (!ok) Log.w("PurchaseVerifier", groupKey + ": rejected " + purchase.getProducts());
        return ok;
    }
}
