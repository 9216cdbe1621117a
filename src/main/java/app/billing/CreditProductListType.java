package app.billing;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;

import java.util.List;

import oa.a_2;

class CreditProductListType extends a_2<List<CreditProduct>> {
    final /* synthetic */ AppBillingManager this$0;

    CreditProductListType(AppBillingManager appBillingManager) {
        super();
        this.this$0 = appBillingManager;
    }
}
