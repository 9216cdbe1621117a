/*
 * Contract that judges a Purchase together with its BillingResult and returns true or false.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

public interface PurchaseVerifier {
  boolean verify(BillingResult billingClient, Purchase purchase);
}
