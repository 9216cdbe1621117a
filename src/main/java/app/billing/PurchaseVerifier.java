package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;

/**
 * Returns whether the purchase passes verification against the given billing client.
 */
public interface PurchaseVerifier {
  boolean verify(BillingClient billingClient, Purchase purchase);
}
