/*
 * Wraps the Play Billing client as a process-wide singleton that loads a product catalog, connects
 * with exponential-backoff reconnects, queries product details and owned purchases, launches
 * purchase flows and settles completed purchases. The usual order is that loadConfig builds a
 * ProductCatalog off the main thread and hands it to init on the main thread. Init then builds the
 * BillingClient on a background thread, and a main-thread handoff assigns billingClient and starts
 * the connection. A successful setup triggers history, details and purchase queries, whose results
 * land in MutableLiveData fields that launchInappPurchase, launchSubsPurchase and
 * getProductDetails later read back. Purchase updates from launched flows and from queries all go
 * through processPurchases and then handlePurchase, which post flow states and notify the
 * registered BillingCallback and ConnectionListener instances.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.norravo.common.ads.adapter.billing.models.AppProduct;
import com.norravo.common.ads.adapter.billing.models.AppProductDetails;
import com.norravo.common.ads.adapter.billing.models.BillingFlow;
import com.norravo.common.ads.adapter.billing.models.CreditProduct;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;
import com.norravo.common.ads.adapter.billing.models.SubscProduct;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.callback.BillingCallback;
import app.callback.ConnectionListener;
import app.callback.ItemRangeChangedListener;
import app.callback.ItemRangeInsertedListener;
import app.callback.ItemRangeMovedListener;
import app.callback.Refreshable;

import ads.AppConfig;
import ads.common.ValueHolder;

import res.R;

public class AppBillingManager implements DefaultLifecycleObserver {

    /**
     * Published by double-checked locking in getInstance; volatile makes the fully constructed
     * object visible to threads that skip the lock.
     */
    private static volatile AppBillingManager instance;
    /**
     * Null until onBillingClientReady runs on the main thread, and null again after endConnection;
     * every query and launch method checks it, and usually isReady too, before use and bails out
     * with a log or a -1 code.
     */
    private BillingClient billingClient;
    /**
     * Callbacks are notified in insertion order by direct iteration; the add methods skip a
     * listener that is already present according to equals.
     */
    private final ArrayList<BillingCallback> purchaseListeners = new ArrayList<>();
    private final ArrayList<ConnectionListener> connectionListeners = new ArrayList<>();

    /**
     * Backoff delay for the next reconnect: scheduleReconnect uses the current value and then
     * doubles it, and a successful setup resets it to one second.
     */
    private long retryDelayMs = 1000L;
    /**
     * True only after onBillingSetupFinished saw response code 0 (OK), false after a disconnect or
     * endConnection; addConnectionListener and onResume read it.
     */
    private boolean connected = false;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as false and only ever receives booleans through postValue, so observers get the
     * updates on the main thread.
     */
    private final MutableLiveData connectionState = new MutableLiveData(false);
    /**
     * Holds a Map from product id to ProductDetails that each in-app details response replaces
     * wholesale, and it is null until the first response; subsProductDetails does the same for
     * subscriptions.
     */
    private final MutableLiveData inappProductDetails = new MutableLiveData();
    private final MutableLiveData subsProductDetails = new MutableLiveData();

    /**
     * Both hold a List<PurchaseResult>; handlePurchase and onInappPurchasesQueried read the
     * current list, change it in place and post it back.
     */
    private final MutableLiveData inappPurchases = new MutableLiveData();
    private final MutableLiveData subsPurchases = new MutableLiveData();
    /**
     * Holds the last BillingFlow: 1 is posted when a launch starts, 2 for a completed purchase, 4
     * for a pending one and 3 for any failure or cancel; onResume reads it.
     */
    private final MutableLiveData billingFlowState = new MutableLiveData();

    /**
     * Read-only views assigned in the constructor to the same objects as the private
     * MutableLiveData fields, so observers of these see every post.
     */
    public LiveData connectionStateData;
    public LiveData inappPurchasesData;
    public LiveData subsPurchasesData;
    /**
     * Set by init; getProductById, verifyPurchase and the processMissing methods dereference it
     * without a null check, so they require init to have run.
     */
    private ProductCatalog config;

    /**
     * Reacts to connection changes of billingClient; both callbacks update connected and
     * connectionState before notifying connectionListeners.
     */
    private final BillingClientStateListener billingSetupListener = new BillingClientStateListener() {

        private void setDisconnected() {
            connectionState.postValue(false);
        }

        private void setConnected() {
            // Posts the connected flag as it stands when the task runs, so a disconnect that lands
            // first makes this post false.
            connectionState.postValue(connected);
        }

        @Override
        public void onBillingServiceDisconnected() {
            Log.i("AppBillingClient", "onBillingServiceDisconnected");
            connected = false;
            // Connected is already false before this post runs, so code that reads connected
            // directly sees the change before connectionState observers do.
            mainHandler.post(() -> setDisconnected());

            for (ConnectionListener listener : connectionListeners) {
                listener.onDisconnected();
            }

            // Retries after the current backoff delay; scheduleReconnect explains how the delay
            // grows.
            scheduleReconnect();
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Response code 0 is BillingResponseCode.OK; any other code counts as a failed setup
            // and leads to a retry.
            connected = billingResult.getResponseCode() == 0;

            Log.i("AppBillingClient", "onBillingSetupFinished: "
                    + billingResult + " ----- billingSetupFinished: " + connected);

            // The three queries must run here, once the client reports ready, because each one
            // returns early while billingClient.isReady() is false; the null listeners mean the
            // results only update the LiveData fields and feed processPurchases.
            if (connected) {
                retryDelayMs = 1000L;
                queryAllPurchaseHistory(null);
                queryProductDetails(null);
                queryAllPurchases();
                mainHandler.post(() -> setConnected());
            } else {
                scheduleReconnect();
            }

            // Listeners receive the raw response code for both outcomes, so they must check for 0
            // themselves.
            for (ConnectionListener listener : connectionListeners) {
                listener.onSetupFinished(
                        billingResult.getResponseCode()
                );
            }
        }
    };

    /**
     * Every purchase update from the client, including the ones from launched flows, goes through
     * processPurchases.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    private AppBillingManager() {
        connectionStateData = connectionState;
        inappPurchasesData = inappPurchases;
        subsPurchasesData = subsPurchases;
    }

    /**
     * Successive delays are 1 s, 2 s, 4 s and so on up to 512 s; the next doubling (1,024,000 ms)
     * is above 900,000 ms, so from the eleventh retry on the delay stays at 15 minutes until a
     * successful setup resets it.
     */
    private void scheduleReconnect() {
        mainHandler.postDelayed(this::startConnection, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000L); // max 15 phút
    }

    /**
     * The connection is ended only when ready, but the client reference is always dropped and the
     * state marked disconnected; query and launch methods then bail out until init builds a new
     * client.
     */
    public void endConnection() {
        if (null == billingClient) {
            return;
        }
        if (billingClient.isReady()) {
            Log.d("AppBillingClient", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        billingClient = null;
        connectionState.postValue(false);
        connected = false;
    }

    /**
     * Params are built before the checks; an already acknowledged purchase or a missing client
     * only logs an error, and the acknowledge response is only logged, so callers never get a
     * result.
     */
    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        if (billingClient != null && !purchase.isAcknowledged()) {
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d("AppBillingClient", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
                }
            };
            billingClient.acknowledgePurchase(params, listener);
        } else {
            Log.e("AppBillingClient", "onAcknowledgePurchaseResponse: item not isAcknowledged");
        }
    }

    /**
     * When already connected, the listener is told at once that setup finished with code 0, so a
     * late registrant does not wait for a reconnect; this replay happens on every call, even for a
     * listener that was already in the list.
     */
    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }

        if (connected && listener != null) {
            listener.onSetupFinished(
                    0
            );
        }
    }

    public void addPurchaseListener(BillingCallback callback) {
        if (!purchaseListeners.contains(callback)) {
            purchaseListeners.add(callback);
        }
    }

    /**
     * Consumes asynchronously and only logs the outcome; without a client it returns silently.
     */
    public void consumePurchase(Purchase purchase) {
        if (billingClient == null) return;

        ConsumeParams params =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.d("AppBillingClient", "onConsumeResponse: " + billingResult.getResponseCode() + "  message: " + billingResult.getDebugMessage());
            }
        };

        billingClient.consumeAsync(params, listener);
    }

    /**
     * Works like consumePurchase but forwards the response code to events; when billingClient is
     * null, events is never called.
     */
    public void consumeProduct(String purchaseToken, Observer<Integer> events) {
        if (billingClient == null) return;
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                Log.d("AppBillingClient", "onConsumeResponse: " + billingResult.getResponseCode() + "  message: " + billingResult.getDebugMessage());
                events.onChanged(billingResult.getResponseCode());
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists, and the second check
     * inside the lock keeps two racing threads from both constructing one.
     */
    public static AppBillingManager getInstance() {
        if (instance == null) {
            synchronized (AppBillingManager.class) {
                if (instance == null) {
                    instance = new AppBillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * In-app details are checked first, so an id present in both maps resolves to the in-app
     * entry; an id found in neither map, or a lookup made before any details have arrived, yields
     * null.
     */
    public AppProductDetails getProductDetails(String productId) {
        Map map1 = (Map) inappProductDetails.getValue();
        Map map2 = (Map) subsProductDetails.getValue();
        ProductDetails productDetails = null;

        if (map1 != null && map1.containsKey(productId)) {
            productDetails = (ProductDetails) map1.get(productId);
        } else if (map2 != null && map2.containsKey(productId)) {
            productDetails = (ProductDetails) map2.get(productId);
        }

        if (productDetails != null) {
            AppProductDetails details = BillingMappers.toAppProductDetails(productDetails);
            return details;
        }

        return null;
    }

    /**
     * Must run on the main thread because it adds a lifecycle observer, which is why
     * loadConfigProducts posts it there. The catalog's stored lists are posted right away so state
     * exists before any network query, and the BillingClient is then built on a new thread.
     */
    public void init(Context context, ProductCatalog config) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.config = config;

        // The list from getSubscriptions is posted to inappPurchases and the one from
        // getOneTimeProducts to subsPurchases; a null list leaves that LiveData unchanged.
        List<PurchaseResult> purchase_inapp = config.getSubscriptions();
        if (purchase_inapp != null) {
            Log.d("AppBillingClient", "init: purchase in app " + purchase_inapp.size());
            inappPurchases.postValue(purchase_inapp);
        }

        List<PurchaseResult> purchase_subs = config.getOneTimeProducts();
        if (purchase_subs != null) {
            subsPurchases.postValue(purchase_subs);
        }

        // The client is built off the main thread, and connectBillingClient posts it back so that
        // billingClient is only ever assigned on the main thread.
        new Thread(() -> connectBillingClient(context)).start();
    }

    /**
     * Starts the startup chain: the catalog is built on a background thread, and init later runs
     * on the main thread.
     */
    public void loadConfig(Context context) {
        new Thread(() -> loadConfigProducts(context)).start();
    }

    /**
     * Runs init on the singleton; loadConfigProducts posts this call to the main thread.
     */
    private static void initClientWithConfig(Context context, ProductCatalog config) {
        AppBillingManager.getInstance()
                .init(context, config);
    }

    /**
     * Builds the product list in a fixed order: the main id from config first, then subscription
     * products, then credit products, with each group falling back to a resource array when its
     * config gives nothing usable.
     */
    private void loadConfigProducts(Context context) {

        // 1. Load the main product id from config
        String subsId = AppConfig.getInstance().getStringOrDefault(
                context.getString(R.string.productIdConfigKey),
                context.getString(R.string.defaultProductId));

        List<AppProduct> appProducts = new ArrayList<>();
        appProducts.add(new AppProduct(
                subsId,
                "",
                "",
                "",
                1,
                2
        ));


        // 2. Load subscription products from JSON
        List<AppProduct> subscriptionProducts = new ArrayList<>();
        // If the JSON string is null, fromJson returns null and the stream call throws; malformed
        // JSON makes Gson throw. In both cases the exception is caught and the list stays empty,
        // so the resource fallback below runs, and an empty JSON array reaches the fallback too.
        try {
            String jsonRaw = AppConfig.getInstance().getString("payment_setting");
            List<SubscProduct> rawList = new Gson().fromJson(
                    jsonRaw,
                    new SubscProductListType(this).getType()
            );

            subscriptionProducts = rawList.stream()
                    .map(AppBillingManager::convertSubscProduct)
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception e) {
            Log.w("AppBillingClient", "initWithConfig: config wrong!", e);
        }

        // Fallback if no valid subscription products found
        if (subscriptionProducts.isEmpty()) {
            // Each fallback id gets empty text fields and the same trailing 2, 2 values that
            // convertSubscProduct uses.
            String[] fallbackIds = context.getResources()
                    .getStringArray(R.array.subsIds);

            for (String id : fallbackIds) {
                subscriptionProducts.add(new AppProduct(
                        id,
                        "",
                        "",
                        "",
                        2,
                        2
                ));
            }
        }

        appProducts.addAll(subscriptionProducts);

        // 3. Load credit products
        List<AppProduct> creditProducts = new ArrayList<>();
        try {
            String creditJson = AppConfig.getInstance().getString("payment_credit_products");
            List<CreditProduct> rawList = new Gson().fromJson(
                    creditJson,
                    new CreditProductListType(this).getType()
            );

            // Entries with a null or empty package id are dropped before conversion, so three
            // credit entries with one empty package id yield two products; if every entry is
            // dropped, the list is empty and the resource fallback runs.
            creditProducts = rawList.stream()
                    .filter(product -> !hasNoPackageId(product))
                    .map(AppBillingManager::convertCreditProduct)
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception e) {
            Log.w("AppBillingClient", "initWithConfig: config credit wrong!", e);
        }

        // Fallback if no valid credit products found
        if (creditProducts.isEmpty()) {
            // Fallback credit ids get the same trailing 1, 2 values as convertCreditProduct and
            // processMissingInappIds.
            for (String id : context.getResources().getStringArray(R.array.creditIds)) {
                creditProducts.add(new AppProduct(
                        id,
                        "",
                        "",
                        "",
                        1,
                        2
                ));
            }
        }

        appProducts.addAll(creditProducts);
        Log.d("AppBillingClient", "initWithConfig: " + appProducts);

        // 4. Create final config
        ProductCatalog config = new ProductCatalog(
                context.getString(R.string.catalogName),
                appProducts,
                subsId,
                PaymentStorageKt.loadPurchaseHistory(context),
                PaymentStorageKt.loadSubscriptionHistory(context)
        );

        // Initialize on the main thread
        new Handler(Looper.getMainLooper())
                .post(() -> initClientWithConfig(context, config));
    }

    /**
     * Returns true when some in-app purchase has state 1 (PURCHASED) and a product id that
     * contains config.title as a substring, so a title "pro" matches the id "pro_monthly". Only
     * inappPurchases is scanned, and before init the result is always false.
     */
    public boolean isProductPurchased() {
        if (config == null) {
            return false;
        }

        boolean result = false;
        List<PurchaseResult> purchaseList = new ArrayList<>();

        if (inappPurchases.getValue() != null && ((List<PurchaseResult>) inappPurchases.getValue()).size() > 0) {
            purchaseList.addAll((List<PurchaseResult>) inappPurchases.getValue());
        }

        if (!purchaseList.isEmpty()) {
            for (PurchaseResult purchase : purchaseList) {
                if (purchase.getProductId().contains(config.title) && purchase.getPurchaseState() == 1) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Runs when the process comes to the foreground and re-queries purchases only if connected and
     * either no flow state has been posted yet or the current one reports inProcess().
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Log.d("AppBillingClient", "ON_RESUME");
        BillingFlow data = (BillingFlow) billingFlowState.getValue();
        // A null flow state counts as launched, so the first resume after connecting also queries.
        boolean isLaunched = data == null || data.inProcess();

        if (connected && isLaunched) {
            queryAllPurchases();
        }
    }

    /**
     * Goes through endConnection, which also clears billingClient and posts a false connection
     * state.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Log.d("AppBillingClient", "ON_DESTROY");
        endConnection();
    }

    /**
     * A null client returns code -1 without touching flow state or listeners. A client that is not
     * ready only logs, and the launch still goes ahead, so the library's result code decides what
     * listeners hear. The product id must be in the catalog; otherwise state 3 is posted and -1
     * returned.
     */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails, String token,
                                           String profileId) {
        Log.d("AppBillingClient", "launchBilling: token " + token + " " + productDetails.getProductId());
        BillingResult billingResult;

        if (billingClient == null) {
            billingResult = BillingResult.newBuilder()
                    .setResponseCode(-1)
                    .setDebugMessage("launchBilling: Found null or empty billing client. Please setup PurchaseConfig with init AppBillingClient. ")
                    .build();
            return billingResult;
        }

        if (!billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
        }

        AppProduct purchaseConfig = getProductById(productDetails.getProductId());
        if (purchaseConfig != null) {
            BillingFlowParams.ProductDetailsParams.Builder builder =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails);


            // An empty or null token leaves the offer token unset.
            if (!TextUtils.isEmpty(token)) {
                builder.setOfferToken(token);
            }

            BillingFlowParams.Builder flowBuilder = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(builder.build()));
            // A non-empty profileId is passed as the old purchase token, which turns the launch
            // into a replacement of that subscription using replacement mode 5.
            if (!TextUtils.isEmpty(profileId)) {
                flowBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(profileId)
                        .setSubscriptionReplacementMode(5)
                        .build());
            }

            BillingFlowParams flowParams = flowBuilder
                    .build();

            billingResult = billingClient.launchBillingFlow(activity, flowParams);
            String message = "";
            // Maps response codes to messages for the listeners; any code not listed here, such as
            // 5, leaves the message empty.
            switch (billingResult.getResponseCode()) {
                case -1:
                    message = "Play Store service is not connected now";
                    break;
                case 3:
                    message = "Billing not supported for type of request";
                    break;
                case 7:
                    message = "Selected item is already owned";
                    break;
                case 6:
                    message = "Error completing request";
                    break;
                case -2:
                    message = "Error processing request.";
                    break;
                case 4:
                    message = "Item not available";
                    break;
                case 2:
                    message = "Network Connection down";
                    break;
                case 1:
                    message = "Request Canceled";
                    break;
            }

            // Only launch failures are reported here; a successful launch (0) finishes later
            // through purchasesUpdatedListener and processPurchases.
            if (billingResult.getResponseCode() != 0) {
                for (BillingCallback listener : purchaseListeners) {
                    listener.onError(billingResult.getResponseCode(), message);
                }

                billingFlowState.postValue(new BillingFlow<>(3, null));
            }

            return billingResult;
        } else {
            Log.e("AppBillingClient",
                    "launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ");
            billingFlowState.postValue(new BillingFlow<>(3, null));
            billingResult = BillingResult.newBuilder()
                    .setResponseCode(-1)
                    .setDebugMessage("launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ")
                    .build();
            return billingResult;
        }
    }

    /**
     * Posts flow state 1 before the lookup, then launches with the product's details, or posts 3
     * and returns -1 when no details for productId have loaded yet; otherwise the return value is
     * the launch response code, 0 on success.
     */
    public int launchInappPurchase(Activity activity, String productId, String token) {

        Map map = (Map) inappProductDetails.getValue();
        billingFlowState.postValue(new BillingFlow<>(1, null));

        if (map != null && map.containsKey(productId)) {
            ProductDetails productDetails = (ProductDetails) map.get(productId);
            if (productDetails != null) {
                BillingResult result = launchBillingFlow(activity, productDetails, token, null);
                return result.getResponseCode();
            } else {
                Log.e("AppBillingClient",
                        "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            }
        } else {
            Log.e("AppBillingClient",
                    "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        }
        billingFlowState.postValue(new BillingFlow<>(3, null));
        return -1;
    }

    public int launchSubsPurchase(Activity activity, String productId, String token, String profileId) {

        Map map = (Map) subsProductDetails.getValue();
        billingFlowState.postValue(new BillingFlow<>(1, null));

        if (map != null && map.containsKey(productId)) {
            ProductDetails productDetails = (ProductDetails) map.get(productId);
            if (productDetails != null) {
                // With no token given, the first subscription offer's token is used, so for a
                // product with offers [A, B] offer A is bought.
                if (TextUtils.isEmpty(token) && !com.google.common.collect.Iterables.isEmpty(productDetails.getSubscriptionOfferDetails())) {
                    token = ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getOfferToken();
                }
                BillingResult result = launchBillingFlow(activity, productDetails, token, profileId);
                return result.getResponseCode();
            } else {
                Log.e("AppBillingClient",
                        "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            }
        } else {
            Log.e("AppBillingClient",
                    "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        }
        billingFlowState.postValue(new BillingFlow<>(3, null));
        return -1;
    }

    /**
     * Handles one purchase by its state: 1 (PURCHASED) is verified, stored, reported and then
     * consumed or acknowledged; 2 (PENDING) only posts flow state 4 and notifies listeners; any
     * other state posts flow state 3 with an error.
     */
    private void handlePurchase(BillingResult billingResult, Purchase purchase, AppProduct purchaseConfig) {

        int purchaseState = purchase.getPurchaseState(); // 1 = purchased, 2 = pending
        Log.i("AppBillingClient", "handlePurchase: code: " + billingResult.getResponseCode() + " -- state: " + purchaseState);
        PurchaseResult result = BillingMappers.toPurchaseResult(purchase);

        if (purchaseState == 1) {
            // 1. Check tính hợp lệ nếu có
            if (!verifyPurchase(billingResult, purchase)) {
                billingFlowState.postValue(new BillingFlow<>(3, null));
                for (BillingCallback listener : purchaseListeners) {
                    listener.onError(-1, "client verify error");
                }
                return;
            }

            // 2. Add vào list
            if (purchaseConfig.getProductType() == 1) {
                // Product type 1 goes to the in-app list and every other type to the subscription
                // list; the current list comes from the LiveData, or a new one if there is none,
                // and it is changed in place before posting.
                List<PurchaseResult> inappList = (List<PurchaseResult>) inappPurchases.getValue();
                inappList = (inappList != null) ? inappList : new ArrayList<>();

                PurchaseResult purchaseResult = BillingMappers.toPurchaseResult(purchase);
                // Removing first, by PurchaseResult.equals, keeps an equal entry from appearing
                // twice and moves it to the end.
                inappList.remove(purchaseResult);
                inappList.add(purchaseResult);
                inappPurchases.postValue(inappList);

            } else {
                List<PurchaseResult> subsList = (List<PurchaseResult>) subsPurchases.getValue();
                subsList = (subsList != null) ? subsList : new ArrayList<>();

                PurchaseResult purchaseResult = BillingMappers.toPurchaseResult(purchase);
                subsList.remove(purchaseResult);
                subsList.add(purchaseResult);
                subsPurchases.postValue(subsList);
            }

            // 3. Update state & notify
            billingFlowState.postValue(new BillingFlow<>(2, result));
            Log.d("AppBillingClient", "handlePurchase: " + purchaseListeners.size());
            for (BillingCallback listener : purchaseListeners) {
                listener.onPurchaseCancelled(result);
            }

            // 4. Handle consume / acknowledge
            if (purchaseConfig.getTypeConsume() == 1) {
                // Listeners are notified before the consume or acknowledge, and neither call
                // reports back. typeConsume 1 consumes the purchase so it can be bought again, 2
                // acknowledges it, and any other value does neither.
                consumePurchase(purchase);
            } else if (purchaseConfig.getTypeConsume() == 2) {
                acknowledgePurchase(purchase);
            }

        } else if (purchaseState == 2) {
            // 3. Update state & notify
            billingFlowState.postValue(new BillingFlow<>(4, result));
            for (BillingCallback listener : purchaseListeners) {
                listener.onPurchased(BillingMappers.toPurchaseResult(purchase));
            }
        } else {
            billingFlowState.postValue(new BillingFlow<>(3, result));
            for (BillingCallback listener : purchaseListeners) {
                listener.onError(-1, "client verify error");
            }
        }

    }

    /**
     * A purchase can list several product ids; the first one found in the catalog decides the
     * config, and processPurchases ignores a purchase with none.
     */
    private AppProduct findProductForPurchase(Purchase purchase) {
        for (String productId : purchase.getProducts()) {
            AppProduct purchaseConfig = getProductById(productId);
            if (purchaseConfig != null) {
                return purchaseConfig;
            }
        }
        return null;
    }

    /**
     * Splits the catalog by product type, 1 as in-app and 2 as subscriptions, and drops nulls and
     * other types; with no config or an empty catalog it returns before the listener is ever
     * called.
     */
    public void queryProductDetails(ItemRangeChangedListener listener) {

        List<AppProduct> products;
        if (config != null) {
            products = config.getProducts();
        } else {
            products = new ArrayList<>();
        }

        if (products == null || products.isEmpty()) {
            return;
        }

        List<AppProduct> iaps = new ArrayList<>();
        List<AppProduct> subs = new ArrayList<>();
        for (AppProduct product : products) {
            if (product != null && product.getProductType() == 1) {
                iaps.add(product);
            } else if (product != null && product.getProductType() == 2) {
                subs.add(product);
            }
        }
        // Both queries always run, so a listener gets two callbacks, one per type, even when one
        // group is empty; the empty group reports -1.
        queryInappDetails(iaps, listener);
        querySubsDetails(subs, listener);
    }

    /**
     * Reports code -1 with type 1 and an empty list when the client is not ready or the list is
     * empty; otherwise onInappDetailsResponse handles the async answer.
     */
    public void queryInappDetails(List<AppProduct> inappProducts, ItemRangeChangedListener listener) {
        if (billingClient != null && billingClient.isReady()) {
            if (inappProducts == null || inappProducts.isEmpty()) {
                Log.e("AppBillingClient", "Product IAP list cannot be empty.");
                if (listener != null) {
                    listener.onItemRangeChanged(
                            -1,
                            1,
                            new ArrayList<>());
                }
                return;
            }

            Log.d("AppBillingClient", "Product IAP list: " + inappProducts);
            ArrayList productList = new ArrayList();

            for (AppProduct product : inappProducts) {
                QueryProductDetailsParams.Product item =
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(product.getProductId())
                                .setProductType("inapp")
                                .build();
                productList.add(item);
            }

            QueryProductDetailsParams params =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            billingClient.queryProductDetailsAsync(params,
                    (billingResult, productDetailsList) -> onInappDetailsResponse(listener, billingResult, productDetailsList));
        } else {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) {
                listener.onItemRangeChanged(
                        -1,
                        1,
                        new ArrayList<>());
            }
        }
    }

    /**
     * Same flow as queryInappDetails but for type 2; subsProducts must not be null, because it is
     * dereferenced without a check.
     */
    public void querySubsDetails(List<AppProduct> subsProducts, ItemRangeChangedListener listener) {

        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            if (listener != null) {
                listener.onItemRangeChanged(
                        -1,
                        2,
                        new ArrayList<>());
            }
            return;
        }

        if (subsProducts.isEmpty()) {
            Log.e("AppBillingClient", "Product SUBs list cannot be empty.");
            if (listener != null) {
                listener.onItemRangeChanged(
                        -1,
                        2,
                        new ArrayList<>());
            }
            return;
        }
        ArrayList productList = new ArrayList();

        for (AppProduct product : subsProducts) {
            QueryProductDetailsParams.Product item =
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.getProductId())
                            .setProductType("subs")
                            .build();
            productList.add(item);
        }

        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(params,
                (billingResult, productDetailsList) -> onSubsDetailsResponse(listener, billingResult, productDetailsList));
    }

    /**
     * Adds catalog entries, with values 1, 2, for ids that are not in the catalog yet. Ids are
     * checked against the whole catalog, not only in-app products, and an id repeated in the input
     * is added once per occurrence because existingIds is not updated in the loop. Requires
     * config.
     */
    public void processMissingInappIds(List<String> inappProductIds) {
        List<AppProduct> inappProducts = config.getProducts();

        Set<String> existingIds = inappProducts
                .stream()
                .map(AppProduct::getProductId)
                .collect(Collectors.toSet());

        List<String> missingIds = inappProductIds.stream()
                .filter(id -> isMissingInapp(existingIds, id))
                .collect(Collectors.toList());
        Log.d("AppBillingClient", "processMissingProductIdsIAP: " + missingIds.size());

        for (String id : missingIds) {
            AppProduct newConfig = new AppProduct(
                    id,
                    "",
                    "",
                    "",
                    1,
                    2
            );
            inappProducts.add(newConfig);
        }
        config.setProducts(inappProducts);
    }

    /**
     * Same as processMissingInappIds, except that new entries get 2, 2; the list returned by
     * getProducts is changed in place and then passed to setProducts.
     */
    public void processMissingSubsIds(List<String> subIds) {
        List<AppProduct> subProducts = config.getProducts();

        Set<String> existingIds = subProducts
                .stream()
                .map(AppProduct::getProductId)
                .collect(Collectors.toSet());

        List<String> missingIds = subIds.stream()
                .filter(id -> isMissingSubs(existingIds, id))
                .collect(Collectors.toList());
        Log.d("AppBillingClient", "processMissingProductIdsSubs: " + missingIds.size());

        for (String id : missingIds) {
            AppProduct newConfig = new AppProduct(
                    id,
                    "",
                    "",
                    "",
                    2,
                    2
            );
            subProducts.add(newConfig);
        }
        config.setProducts(subProducts);
    }

    /**
     * Type 1 queries in-app history and any other value queries subscription history; when the
     * client is not ready, the listener is never called.
     */
    public void queryPurchaseHistory(int type, ItemRangeMovedListener listener) {
        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            return;
        }

        String query;

        if (type == 1) {
            query = "inapp";
        } else {
            query = "subs";
        }

        QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(query)
                .build();

        // PurchaseHistoryListener receives the product-type string, the caller's listener and the
        // numeric type.
        billingClient.queryPurchaseHistoryAsync(params, new PurchaseHistoryListener(query, listener, type));
    }

    /**
     * Returns silently, without calling the listener, when the client is not ready; otherwise
     * onInappPurchasesQueried handles the answer.
     */
    public void queryInappPurchases(ItemRangeInsertedListener listener) {

        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            return;
        }

        QueryPurchasesParams inAppParams =
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType("inapp")
                        .build();

        billingClient.queryPurchasesAsync(inAppParams,
                (billingResult, list) -> onInappPurchasesQueried(listener, billingResult, list));
    }

    public void querySubsPurchases(ItemRangeInsertedListener listener) {

        if (billingClient == null || !billingClient.isReady()) {
            Log.e("AppBillingClient", "BillingClient is not ready");
            return;
        }

        //Find subscription
        QueryPurchasesParams subsParams =
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType("subs")
                        .build();

        billingClient.queryPurchasesAsync(subsParams,
                (billingResult, list) -> onSubsPurchasesQueried(listener, billingResult, list));
    }

    /**
     * Both queries run with null listeners, so the results only update the LiveData fields and go
     * through processPurchases.
     */
    public void queryAllPurchases() {
        queryInappPurchases(null);
        querySubsPurchases(null);
    }

    /**
     * Starts two independent async queries, so a listener gets one callback per type, in whatever
     * order they answer.
     */
    public void queryAllPurchaseHistory(ItemRangeMovedListener listener) {
        queryPurchaseHistory(1, listener);
        queryPurchaseHistory(2, listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void removePurchaseListener(BillingCallback callback) {
        purchaseListeners.remove(callback);
    }

    /**
     * Requires billingClient to be set; a false connection state is posted first so observers see
     * a disconnected state while setup is in progress.
     */
    private void startConnection() {
        mainHandler.post(() -> setDisconnected());
        billingClient.startConnection(billingSetupListener);
    }

    private void setDisconnected() {
        connectionState.postValue(false);
    }

    private static boolean isMissingInapp(Set<String> existingIds, String id) {
        return !existingIds.contains(id);
    }

    private static boolean isMissingSubs(Set<String> existingIds, String id) {
        return !existingIds.contains(id);
    }

    /**
     * The current in-app list is cleared and refilled in place, so anyone holding that list sees
     * it change, and then it is posted. The listener gets the mapped list with type 1, and the raw
     * purchases then go through processPurchases for verification and settlement.
     */
    private void onInappPurchasesQueried(ItemRangeInsertedListener listener, BillingResult result, List<Purchase> purchases) {
        Log.i("AppBillingClient",
                "onQueryPurchasesResponse: " + " billingResult. " + result + " Found INAPP Purchase. " + purchases);

        List<PurchaseResult> purchasesList = BillingMappers.toPurchaseResultList(purchases);
        List inApps = (List) inappPurchases.getValue();

        inApps = (inApps == null) ? new ArrayList() : inApps;
        inApps.clear();
        if (purchasesList.size() > 0) inApps.addAll(purchasesList);
        inappPurchases.postValue(inApps);

        if (listener != null) {
            listener.onItemRangeInserted(result.getResponseCode(), 1, purchasesList);
        }
        processPurchases(result, purchases);
    }

    /**
     * The listener gets the mapped subscriptions with type 2, subsPurchases is set to a new empty
     * list, and the raw purchases are passed to processPurchases.
     */
    private void onSubsPurchasesQueried(ItemRangeInsertedListener listener, BillingResult result, List<Purchase> purchases) {
        Log.i("AppBillingClient", "onQueryPurchasesResponse: " +
                " billingResult. " + result + " Found SUBS Purchase. " + purchases);
        if (listener != null) {
            listener.onItemRangeInserted(result.getResponseCode(), 2,
                    BillingMappers.toPurchaseResultList(purchases));
        }

        List<PurchaseResult> vpList = new ArrayList<>();
        subsPurchases.postValue(vpList);
        processPurchases(result, purchases);
    }

    /**
     * Builds a fresh map keyed by product id, so a later duplicate id overwrites an earlier one;
     * an empty response posts an empty map, which clears the earlier in-app details.
     */
    private void onInappDetailsResponse(ItemRangeChangedListener listener, BillingResult result, List<ProductDetails> productDetailsList) {

        Map productDetailsMap = new HashMap();

        if (productDetailsList.isEmpty()) {
            Log.e("AppBillingClient",
                    "onProductDetailsINAPPResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        } else {
            Log.i("AppBillingClient",
                    "onProductDetailsINAPPResponse: Found ProductDetails. " + productDetailsList);
            for (ProductDetails productDetails : productDetailsList) {
                productDetailsMap.put(productDetails.getProductId(), productDetails);
            }
        }

        inappProductDetails.postValue(productDetailsMap);

        if (listener != null) {
            listener.onItemRangeChanged(result.getResponseCode(),
                    1, BillingMappers.toProductDetailsList(productDetailsList));
        }
    }

    /**
     * Subscription counterpart of onInappDetailsResponse; it reports type 2.
     */
    private void onSubsDetailsResponse(ItemRangeChangedListener listener, BillingResult result, List<ProductDetails> productDetailsList) {
        Map productDetailsMap = new HashMap();

        if (productDetailsList.isEmpty()) {
            Log.e("AppBillingClient",
                    "onProductDetailsSubResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        } else {
            Log.i("AppBillingClient",
                    "onProductDetailsSubResponse: Found ProductDetails. " + productDetailsList);

            for (ProductDetails productDetails : productDetailsList) {
                productDetailsMap.put(productDetails.getProductId(), productDetails);
            }
        }

        subsProductDetails.postValue(productDetailsMap);

        if (listener != null) {
            listener.onItemRangeChanged(result.getResponseCode(),
                    2, BillingMappers.toProductDetailsList(productDetailsList));
        }
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        processPurchases(result, purchases);
    }

    /**
     * Compares by reference, not by content: the same List object delivered twice is skipped,
     * while an equal list in a new object is processed again. The stored reference changes only
     * when a different list arrives.
     */
    private boolean isSameAsLastPurchases(List<Purchase> purchases) {
        boolean isSame = purchases == lastPurchases;
        if (!isSame) {
            lastPurchases = purchases;
        }

        return isSame;
    }

    private List lastPurchases;

    /**
     * Response 0 with purchases handles each purchase found in the catalog. Code 1 (USER_CANCELED)
     * posts flow state 3 and calls onSuccess on every listener. Any other code posts 3 and passes
     * the code and debug message to onError, with extra logging for 7, 3 and 5.
     */
    private void processPurchases(BillingResult result, List<Purchase> purchases) {
        Log.d("AppBillingClient", "onPurchasesUpdated: "
                + "response code: " + result.getResponseCode()
                + " message: " + result.getDebugMessage());

        if (result.getResponseCode() == 0) {
            // An empty list with code 0 only logs, so the flow state stays as it was.
            if (purchases.isEmpty()) {
                Log.d("AppBillingClient", "onPurchasesUpdated: null purchase list");
            } else {
                if (!isSameAsLastPurchases(purchases)) {
                    for (Purchase purchase : purchases) {
                        AppProduct purchaseConfig = findProductForPurchase(purchase);
                        if (purchaseConfig != null) {
                            handlePurchase(result, purchase, purchaseConfig);
                        }
                    }
                } else {
                    Log.d("AppBillingClient", "processPurchases: Purchase list has not changed");
                }
            }

        } else if (result.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.i("AppBillingClient", "onPurchasesUpdated: User canceled the purchase");
            billingFlowState.postValue(new BillingFlow<>(3, null));
            for (BillingCallback listener : purchaseListeners) {
                listener.onSuccess();
            }
        } else {
            if (result.getResponseCode() == 7) {
                // The user already owns the item
                Log.i("AppBillingClient", "onPurchasesUpdated: The user already owns this item");
            } else if (result.getResponseCode() == 3) {
                Log.i("AppBillingClient",
                        "onPurchasesUpdated: user billing error occurred during the purchase process");
            } else if (result.getResponseCode() == 5) {
                Log.e("AppBillingClient",
                        "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The product ID must match and the APK you " +
                                "are using must be signed with release keys."
                );
            }
            billingFlowState.postValue(new BillingFlow<>(3, null));
            for (BillingCallback listener : purchaseListeners) {
                listener.onError(result.getResponseCode(), result.getDebugMessage());
            }
        }
    }

    /**
     * A null history list gives the listener a null record list rather than an empty one, together
     * with the response code and the numeric type.
     */
    private static void onPurchaseHistoryResponse(String query, ItemRangeMovedListener listener, int type,
                                                  BillingResult result, List historyList) {

        List historyRecordList = null;

        if (historyList != null) {
            Log.d("AppBillingClient",
                    "onPurchaseHistoryResponse: billingResult: " + result + "Type IAP. "
                            + query + "History data: " + historyList);
            historyRecordList = BillingMappers.toHistoryRecordList(historyList);
        }

        if (listener != null) {
            listener.onItemRangeMoved(result.getResponseCode(), type, historyRecordList);
        }
    }

    /**
     * Public entry that forwards to onPurchaseHistoryResponse unchanged.
     */
    public static void notifyPurchaseHistory(String query, ItemRangeMovedListener listener, int type, BillingResult result,
                                             List historyList) {
        onPurchaseHistoryResponse(query, listener, type, result, historyList);
    }

    /**
     * The title fills both the second and third fields, and the trailing values are 2, 2, the same
     * as the subscription fallback.
     */
    private static AppProduct convertSubscProduct(SubscProduct product) {
        return new AppProduct(
                product.getId(),
                product.getTitle(),
                product.getTitle(),
                product.getDescription(),
                2,
                2
        );
    }

    private static boolean hasNoPackageId(CreditProduct product) {
        return TextUtils.isEmpty(product.getPackageId());
    }

    /**
     * Only the package id is kept, as the product id; the text fields stay empty.
     */
    private static AppProduct convertCreditProduct(CreditProduct product) {
        return new AppProduct(
                product.getPackageId(),
                "",
                "",
                "",
                1,
                2
        );
    }

    /**
     * Null means the id is not in the catalog, which launchBillingFlow and findProductForPurchase
     * treat as no product; throws if config is null.
     */
    private AppProduct getProductById(String productId) {
        if (config.productsById.containsKey(productId)) {
            return config.productsById.get(productId);
        } else {
            return null;
        }
    }

    /**
     * Without a configured verifier every purchase passes; with one, a false result makes
     * handlePurchase post state 3 and report error -1.
     */
    private boolean verifyPurchase(BillingResult billingResult, Purchase purchase) {
        if (config.purchaseVerifier != null) {
            return config.purchaseVerifier.verify(billingResult, purchase);
        }

        return true;
    }

    /**
     * Runs on the main thread via connectBillingClient; the client must be assigned before
     * startConnection, which dereferences it.
     */
    private void onBillingClientReady(BillingClient billingClient) {
        this.billingClient = billingClient;
        startConnection();
    }

    /**
     * Pending purchases are enabled on the builder, and every purchase update from this client
     * goes to purchasesUpdatedListener.
     */
    private void connectBillingClient(Context context) {
        BillingClient billingClient =
                BillingClient
                        .newBuilder(context)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build();

        mainHandler.post(() -> onBillingClientReady(billingClient));
    }

    /**
     * The returned listener stays registered, so it runs on every setup result, including failures
     * and reconnects, until it is passed to removeConnectionListener; if already connected,
     * addConnectionListener runs it at once.
     */
    public ConnectionListener registerPurchaseObserver(Context context, Refreshable refreshable) {
        ValueHolder contextHolder = new ValueHolder(context);
        ValueHolder refreshHolder = new ValueHolder(refreshable);

        ConnectionListener connectionListener = new ConnectionListener() {
            @Override
            public void onDisconnected() {

            }

            @Override
            public void onSetupFinished(int code) {
                // When the client is not ready, as after a failed setup, both queries return
                // without calling back and nothing is saved.
                queryInappPurchases(
                        (responseCode, productType, list) -> {
                            contextHolder
                                    .asOptional()
                                    .ifPresent(ctx -> savePurchases(list, (Context) ctx));
                            contextHolder.clear();
                        }
                );

                querySubsPurchases(
                        (responseCode, productType, list) -> {
                            contextHolder
                                    .asOptional()
                                    .ifPresent(ctx -> saveSubscriptions(list, (Context) ctx));
                            contextHolder.clear();
                        }
                );

                // The refresh runs right after the two queries are started, not after their
                // answers arrive, because both queries are asynchronous.
                refreshHolder
                        .asOptional()
                        .ifPresent(r -> ((Refreshable) r).refresh());

                refreshHolder.clear();
            }

            private static void savePurchases(List list, Context ctx) {
                PaymentStorageKt.savePurchaseHistory(ctx, list);
            }

            private static void saveSubscriptions(List list, Context ctx) {
                PaymentStorageKt.saveSubscriptionHistory(ctx, list);
            }
        };
        addConnectionListener(connectionListener);
        return connectionListener;
    }
}
