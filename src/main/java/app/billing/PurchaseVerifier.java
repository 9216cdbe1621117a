package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

/**
 * Returns whether the purchase passes verification against the given billing client.
 */
public interface PurchaseVerifier {
  boolean verify(d_2 billingClient, Purchase purchase);
}
