/*
 * Gson TypeToken subclass that captures List<SubscProduct> so Gson can parse subscription product
 * JSON into a typed list.
 */
package app.billing;

import com.norravo.common.ads.adapter.billing.models.SubscProduct;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SubscProductListType extends TypeToken<List<SubscProduct>> {
    final /* synthetic */ AppBillingManager this$0;

    SubscProductListType(AppBillingManager appBillingManager) {
        super();
        this.this$0 = appBillingManager;
    }
}
