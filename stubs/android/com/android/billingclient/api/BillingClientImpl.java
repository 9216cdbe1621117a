// Stand-in for Google Play Billing (com.android.billingclient:billing), called members only.
// No store is reachable here: every purchase attempt stays unpaid; only a test's own call
// (BillingClientImpl.setTestPurchases) makes a purchase exist.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClientImpl extends BillingClient {
    private static final List<Purchase> testPurchases = Collections.synchronizedList(new ArrayList<>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClientImpl(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the purchases the store reports from now on (replaces the previous set). */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        testPurchases.addAll(purchases);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener l) {
        ready = true;
        handler.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Never opens a purchase screen and never calls the stored PurchasesUpdatedListener, where
        // the library shows the Play purchase flow and reports its outcome to that listener.
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "No store can take payment here");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            // Every requested id comes back as a product with OK, where the library returns only
            // products the store defines.
            list.add(new ProductDetails(p.productId, p.productType));
        }
        handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase p : testPurchases) {
                if (params.productType.equals(p.productType())) list.add(p);
            }
        }
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        handler.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        handler.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        handler.post(() -> l.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken));
    }
}
