/*
 * Gson TypeToken subclass that captures List<CreditProduct> so credit product JSON parses into a
 * typed list; it holds its creating manager.
 */
package app.billing;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class CreditProductListType extends TypeToken<List<CreditProduct>> {
    final /* synthetic */ AppBillingManager this$0;

    CreditProductListType(AppBillingManager appBillingManager) {
        super();
        this.this$0 = appBillingManager;
    }
}
