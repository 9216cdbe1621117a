package app.billing;

import com.norravo.common.ads.adapter.billing.models.SubscProduct;

import java.util.List;

import oa.a_2;

class SubscProductListType extends a_2<List<SubscProduct>> {
    final /* synthetic */ AppBillingManager this$0;

    SubscProductListType(AppBillingManager appBillingManager) {
        super();
        this.this$0 = appBillingManager;
    }
}
