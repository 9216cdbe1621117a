/*
 * Receives billing outcomes: general success, an error code with a debug message, and completed or
 * cancelled purchases.
 */
package app.callback;

import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

public interface BillingCallback {

    void onSuccess();

    void onError(int errorCode, String debugMessage);

    void onPurchased(PurchaseResult purchaseResult);

    void onPurchaseCancelled(PurchaseResult purchaseResult);
}
