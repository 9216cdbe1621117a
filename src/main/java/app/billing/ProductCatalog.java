/*
 * Holds one product group: its key, its title, the full product list, and separate subscription
 * and one-time lists, all kept by reference as passed. productsById indexes the full list by
 * product id and is rebuilt by both the constructor and setProducts, so lookups follow the latest
 * list.
 */
package app.billing;

import com.norravo.common.ads.adapter.billing.models.AppProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCatalog {

    public PurchaseVerifier purchaseVerifier;

    private String groupKey = "";

    private List<AppProduct> products;

    private List subscriptions;

    private List oneTimeProducts;

    protected String title;

    /**
     * With duplicate ids the later product in the list replaces the earlier one, and a null list
     * makes indexProducts throw.
     */
    protected Map<String, AppProduct> productsById = new HashMap<>();

    public ProductCatalog(String groupKey, List<AppProduct> products, String title, List subscriptions, List oneTimeProducts) {
        this.groupKey = groupKey;
        this.products = products;
        this.title = title;
        this.subscriptions = subscriptions;
        this.oneTimeProducts = oneTimeProducts;
        this.purchaseVerifier = new DefaultPurchaseVerifier(groupKey);
        indexProducts(products);
    }

    private void indexProducts(List<AppProduct> products) {
        productsById.clear();
        for (AppProduct p : products) {
            productsById.put(p.getProductId(), p);
        }
    }

    public List<AppProduct> getProducts() {
        return products;
    }

    public List getSubscriptions() {
        return subscriptions;
    }

    public List getOneTimeProducts() {
        return oneTimeProducts;
    }

    public void setProducts(List<AppProduct> products) {
        this.products = products;
        indexProducts(products);
    }
}
