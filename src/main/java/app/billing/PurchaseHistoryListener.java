/*
 * Adapts the billing library's purchase-history callback to AppBillingManager. The query, listener
 * and product type captured at construction travel with each answer into the static
 * notifyPurchaseHistory, so the manager can tell which request an answer belongs to even though
 * the callback itself carries none of them.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import app.callback.ItemRangeMovedListener;

/**
 * Hands a purchase-history answer of one product type on to the manager's listener.
 */
final class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    private final String query;
    private final ItemRangeMovedListener listener;
    private final int type;

    PurchaseHistoryListener(String query, ItemRangeMovedListener listener, int type) {
        this.query = query;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        AppBillingManager.notifyPurchaseHistory(query, listener, type, billingResult, records);
    }
}
