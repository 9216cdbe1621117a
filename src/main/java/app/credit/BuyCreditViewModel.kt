/*
 * Drives a credit-purchase screen by exposing state flows for the product list, reward counts,
 * notification flag, purchase result, loading stage, a one-shot message, availability and
 * reward-claim status. At construction it registers as a billing listener and a network observer.
 * Network callbacks write _hasBalance, and its collector either loads products or marks the store
 * unavailable. A purchase runs from startPurchase to a billing callback, then a server payment
 * check, then consumption of the token, and each callback's completion handler returns the loading
 * stage to NONE. The UI must call resetResultState, clearPendingError and clearRewardClaimed after
 * showing each result, or the old value stays set.
 */
package app.credit

import ads.AppConfig
import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.AppBillingManager
import app.billing.PaymentStorageKt.removePaymentNotVerified
import app.billing.PaymentStorageKt.savePaymentNotVerified
import app.callback.BillingCallback
import app.upgrade.SubscRepository
import app.upgrade.UpgradeTrackUtil
import ads.common.NetworkUtils
import ads.common.HashUtilsKt.sha256Hex
import ads.common.AdsExtensionKt.timezoneOffsetHours
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import com.norravo.common.ads.adapter.remote.dto.ListIapResponseKt.getMaxReward
import com.norravo.common.ads.adapter.remote.dto.ListIapResponseKt.getRewardCount
import com.norravo.common.ads.adapter.remote.dto.ListIapResponseKt.getStatus
import com.norravo.common.ads.adapter.remote.dto.ListIapResponseKt.isNotification
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.Messages
import remote.RemoteClient

/**
 * The billing listener and network registration added in init stay active until onCleared removes
 * them.
 */
class BuyCreditViewModel(
    appContext: Context,
    private val repository: SubscRepository,
    private val networkUtils: NetworkUtils
) : ViewModel(), BillingCallback {

    companion object {
        private const val TAG = "BuyCreditViewModel"
    }

    /**
     * Used for device-id lookups and for the unverified-payment store that the billing callbacks
     * write to.
     */
    private val context = appContext

    private val _products = MutableStateFlow<List<CreditProduct>>(emptyList())
    val productsFlow = _products.asStateFlow()

    /**
     * Holds the pair (getRewardCount, getMaxReward) from the last successful product fetch, and
     * stays (0, 0) until then.
     */
    private val _rewardInfo = MutableStateFlow(0 to 0)
    val rewardInfoFlow = _rewardInfo.asStateFlow()

    private val _notification = MutableStateFlow(true)
    val notificationFlow = _notification.asStateFlow()

    /**
     * Holds the outcome of the latest purchase or restore, which stays set until resetResultState
     * puts back EMPTY.
     */
    private val _resultState = MutableStateFlow<BillingResult>(BillingResult.Empty.EMPTY)
    val resultStateFlow = _resultState.asStateFlow()

    private val _loadingPurchase = MutableStateFlow(PurchaseState.NONE)
    val loadingPurchaseFlow = _loadingPurchase.asStateFlow()

    /**
     * One-shot message for the UI, where null means nothing to show; it is set to
     * purchasesRestored after a restore and remains until clearPendingError.
     */
    private val _pendingError = MutableStateFlow<Any?>(null)
    val pendingErrorFlow = _pendingError.asStateFlow()

    /**
     * Starts from repository.isPremium() but is later overwritten by the network callbacks, and
     * every change reaches the collector started in observeBalance.
     */
    private val _hasBalance = MutableStateFlow(repository.isPremium())
    val balanceFlow = _hasBalance.asStateFlow()

    private val _rewardClaimed = MutableStateFlow(false)
    val rewardClaimedFlow = _rewardClaimed.asStateFlow()

    /**
     * Package id of the purchase in flight; onPurchaseCancelled drops updates for any other id,
     * and its completion handler sets it back to empty.
     */
    private var selectedProductId: String = ""
    /**
     * Holds (productId, purchaseToken) pairs under verification so repeated billing callbacks for
     * one purchase are skipped; onPurchaseCancelled adds and removes entries, onPurchased only
     * reads them.
     */
    private var pendingPurchases: Set<Pair<String?, String?>> = emptySet()

    init {
        // The collector sees the seeded value at once, because a StateFlow hands its current value
        // to each new collector.
        observeBalance()
        AppBillingManager.getInstance().addPurchaseListener(this)
        networkUtils.register(
            { setNetworkAvailable(true) },
            { setNetworkAvailable(false) }
        )
    }

    fun observeBalance() {
        viewModelScope.launch {
            // collectLatest cancels an unfinished fetch when the value changes, so a slow fetch
            // cannot later overwrite the NOT_AVAILABLE stage set by a newer false.
            balanceFlow.collectLatest { hasBalance ->
                handleNetworkState(hasBalance)
            }
        }
    }

    private suspend fun handleNetworkState(hasBalance: Boolean) {
        if (hasBalance) {
            fetchIapProducts()
        } else {
            _loadingPurchase.value = PurchaseState.NOT_AVAILABLE
        }
    }

    private suspend fun fetchIapProducts() {
        // Already loaded products are kept, so when the network returns after a drop, only the
        // stage is set back to NONE and no second fetch runs.
        if (productsFlow.value.isNotEmpty()) {
            _loadingPurchase.value = PurchaseState.NONE
            return
        }
        _loadingPurchase.value = PurchaseState.LOADING_STORE

        // coroutineScope returns only after the 500 ms delay has finished
        val minLoadDeferred = coroutineScope { launch { delay(500) } }

        // Starts only after the delay, so the LOADING_STORE stage lasts at least 500 ms plus the
        // fetch time.
        val response = repository.fetchCreditProducts()

        // A null response or null data gives an empty list, but nothing is published unless
        // getStatus reports success.
        val products = response?.data.orEmpty()
        minLoadDeferred.join()
        if (getStatus(response)) {
            _products.value = products
            _rewardInfo.value =
                getRewardCount(response) to getMaxReward(response)
            _notification.value = isNotification(response)
            _loadingPurchase.value = PurchaseState.NONE
        } else {
            _loadingPurchase.value = PurchaseState.NOT_AVAILABLE
        }
    }

    fun startPurchase(activity: Activity, product: CreditProduct) {
        // Rejects a second tap while a purchase is in flight, logging the attempt and leaving the
        // current purchase untouched.
        if (loadingPurchaseFlow.value == PurchaseState.LOADING_PURCHASE) {
            UpgradeTrackUtil.logEvent(
                activity,
                "coin_build_product_but_loading" + product.id
            )
            return
        }
        // A null packageId becomes an empty string, which is both stored as the selected id and
        // passed to the billing manager.
        val productId = product.packageId.orEmpty()
        setSelectedProductId(productId)

        val result = AppBillingManager.getInstance()
            .launchInappPurchase(activity, product.packageId.orEmpty(), "")

        // Any nonzero result counts as failure to start, and only zero moves the stage to
        // LOADING_PURCHASE, which a later billing callback resets.
        if (result != 0) {
            UpgradeTrackUtil.logEvent(
                activity,
                "coin_build_product_failed_" + product.id
            )

            Toast.makeText(
                activity, Messages.purchaseStartFailed,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            UpgradeTrackUtil.logEvent(
                activity,
                "coin_build_product_started_" + product.id
            )
            setLoadingPurchase()
        }
    }

    fun restorePurchases() {
        // Ignores a second restore while one is running.
        if (loadingPurchaseFlow.value == PurchaseState.RESTORING_PURCHASE) return

        // The check starts before the coroutine and may be null, and its result is awaited only
        // after the product fetch has been started alongside it.
        val asyncCheckPurchases = RemoteClient.instance.checkPurchases()

        _loadingPurchase.value = PurchaseState.RESTORING_PURCHASE
        // Any failure other than cancellation, including one thrown by the async child or the
        // restore calls, ends in NOT_AVAILABLE through this handler.
        viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            if (exception !is CancellationException) {
                _loadingPurchase.value = PurchaseState.NOT_AVAILABLE
            }
        }) {

            val asyncFetchProducts =
                async {
                    // Reports whether the server status was OK instead of throwing, and publishes
                    // products, reward pair and notification flag only on success.
                    val subResResponse = repository.fetchCreditProducts()
                    val products = subResResponse?.data.orEmpty()
                    if (getStatus(subResResponse)) {
                        _products.value = products
                        _rewardInfo.value =
                            getRewardCount(subResResponse) to getMaxReward(subResResponse)
                        _notification.value = isNotification(subResResponse)
                        return@async true
                    } else {
                        return@async false
                    }
                }

            // Restore user data only when the purchase check did not succeed
            if (!(asyncCheckPurchases?.await() ?: false)) {
                // A null check result counts as false, so user data is also restored when
                // checkPurchases returns null.
                val userData = repository.restoreUserData()
                if (userData != null) {
                    RemoteClient.instance.setUserData(userData)

                    if (userData.isPremium) {
                        // A restored premium user yields PENDING, the same result a verified
                        // purchase produces.
                        _resultState.value = BillingResult.Pending.PENDING
                    }
                }
            }

            // The final stage depends only on the product fetch; for example, a restored premium
            // user with a failed fetch ends at NOT_AVAILABLE while PENDING stays in the result
            // state.
            if (asyncFetchProducts.await()) {
                _loadingPurchase.value = PurchaseState.NONE
                _pendingError.value = Messages.purchasesRestored
            } else {
                _loadingPurchase.value = PurchaseState.NOT_AVAILABLE
            }
        }
    }

    fun setLoadingPurchase() {
        _loadingPurchase.value = PurchaseState.LOADING_PURCHASE
    }

    fun clearPendingError() {
        _pendingError.value = null
    }

    fun resetResultState() {
        _resultState.value = BillingResult.Empty.EMPTY
        resetLoadState()
    }

    fun clearRewardClaimed() {
        _rewardClaimed.value = false
    }

    fun setSelectedProductId(productId: String) {
        selectedProductId = productId
    }

    /**
     * Sends a credit change with a SHA-256 signature built from device id, timestamp, signingSalt,
     * method, credit and creditWithPremium2, joined in that order, and the same timestamp goes out
     * as purchaseToken.
     */
    fun syncCredit(credit: Int, method: String) {
        viewModelScope.launch {
            // Cleared first, so it stays false when the call fails or returns no data, and a
            // success shows as a fresh change to true.
            _rewardClaimed.value = false
            val now = System.currentTimeMillis()
            val deviceId = RemoteClient.instance.loadDeviceId(context)
            val baseStr =
                deviceId + now + RemoteClient.instance.signingSalt + method + credit + RemoteClient.instance.creditWithPremium2
            val sig = sha256Hex(baseStr)

            val result = repository.updateUser(
                userType = credit,
                productId = method,
                paymentKey = sig,
                deviceId = deviceId,
                purchaseToken = now,
                orderId = timezoneOffsetHours()
            )

            // Only a response carrying data updates credit, reward count, notification and the
            // claimed flag, and a null result or null data changes nothing after the reset above.
            result?.let { userResult ->
                userResult.data?.let {
                    RemoteClient.instance.setCredit(it.credit)
                    userResult.rewardedCount?.let { newCount ->
                        updateRewardCount(newCount)
                    }
                    userResult.isNotification?.let { isNotificationEnabled ->
                        _notification.value = isNotificationEnabled
                    }
                    _rewardClaimed.value = true
                }
            }
        }
    }

    /**
     * For example, with the pair (2, 5) and limited rewards, 7 is stored as 5 and -1 as 0, while
     * with unlimited rewards 7 is kept; an equal count changes nothing and the maximum is never
     * altered.
     */
    fun updateRewardCount(newCount: Int) {
        val current = rewardInfoFlow.value.first
        if (newCount != current) {
            var realNewCount = newCount
            if (!AppConfig.getInstance().isRewardUnlimited()) {
                realNewCount =
                    newCount.coerceIn(0, rewardInfoFlow.value.second)
            }
            _rewardInfo.value = realNewCount to rewardInfoFlow.value.second
        }
    }

    override fun onError(responseCode: Int, message: String) {
        // Maps every billing error code and message to the same generic failure, without resetting
        // the loading stage.
        _resultState.value = BillingResult.Failure(Messages.purchaseFailed)
    }

    override fun onSuccess() {
        // Reports the interrupted-purchase message as a failure result, and the loading stage is
        // left as it was.
        _resultState.value = BillingResult.Failure(Messages.purchaseInterrupted)
    }

    override fun onPurchased(purchase: PurchaseResult?) {
        // Checks the purchase through the user API's checkPayment; a missing purchase, first
        // product id or token only resets the loading stage, and only the first product id is
        // used.
        if (purchase == null) {
            resetLoadState()
            return
        }

        val productId = purchase.productId?.firstOrNull()
        if (productId == null) {
            resetLoadState()
            return
        }

        val purchaseToken = purchase.purchaseToken
        if (purchaseToken == null) {
            resetLoadState()
            return
        }

        val id = productId to purchaseToken
        // Skips a pair that onPurchaseCancelled is still verifying.
        if (pendingPurchases.contains(id)) {
            Log.d(TAG, "onProductPending: skip")
            return
        }
        Log.d(TAG, "onProductPending: run")
        viewModelScope.launch {
            var response: SubscriptionResponse? = null
            try {
                val userApi = RemoteClient.instance.getUserApi()
                val deviceId = RemoteClient.instance.loadDeviceId(context)
                val req = PurchaseInfo(deviceId, productId, purchaseToken)
                response = userApi.checkPayment(req).body()
            } catch (e: Exception) {
                Log.d(TAG, "check payment err: ", e)
            }

            if (response?.paymentOk == true) {
                RemoteClient.instance.setUserData(response.userData)
                _resultState.value = BillingResult.Pending.PENDING

                // Consumes the token only after the server accepted it, and a zero result removes
                // that product's unverified-payment record.
                AppBillingManager.getInstance().consumeProduct(purchaseToken) {
                    Log.d(TAG, "onProductPending: consumed $it")
                    if (it == 0) {
                        removePaymentNotVerified(context, productId)
                    }
                }
            } else {
                _resultState.value = BillingResult.Failure(Messages.paymentCheckFailed)
            }
        }.invokeOnCompletion {
            // Runs whether the job succeeds, fails or is cancelled, so the stage always returns to
            // NONE once the check ends.
            resetLoadState()
        }
    }

    override fun onPurchaseCancelled(purchase: PurchaseResult?) {
        // Handles a purchase update for the selected product by saving it as pending, sending it
        // to the server with its price and currency, then consuming it or crediting locally.
        if (purchase != null) {
            val productId = purchase.productId?.firstOrNull()
            // An update for another product or with no id is logged and dropped, without resetting
            // the loading stage.
            if (productId == null || productId != selectedProductId) {
                // ignore if mismatch
                repository.logEvent("payment_iap_not_match_paying_id")
                return
            }
            repository.logEvent("payment_iap_matched_" + purchase.purchaseState)
            val id = productId to purchase.purchaseToken
            if (pendingPurchases.contains(id)) {
                Log.d(TAG, "onProductPurchased: skip")
                return
            }
            // Added before launching, so a repeated update for the same pair is skipped until the
            // completion handler removes it.
            pendingPurchases = pendingPurchases + id
            viewModelScope.launch {
                val product = productsFlow.value.firstOrNull { it.packageId == selectedProductId }
                repository.savePendingPurchase(purchase)
                // Price in currency units is micros times quantity divided by a million, e.g.
                // 1_990_000 × 2 gives 3.98; an unmatched product gives 0.0 and an empty currency.
                val price = ((product?.details?.priceAmountMicros ?: 0L) *
                        purchase.quantity) / 1_000_000.0
                val priceCurrency =
                    product?.details?.priceCurrencyCode
                val response = RemoteClient.instance.checkIapPaymentOrNull(
                    id = productId,
                    product = purchase.purchaseToken ?: "",
                    price = price,
                    currency = priceCurrency.orEmpty()
                )

                Log.d(
                    TAG, "onProductPurchased: "
                            + response + " " + purchase.purchaseState
                            + " " + purchase.productId + " " + purchase.quantity
                )

                if (response?.paymentOk == true) {
                    RemoteClient.instance.setUserData(response.userData)
                    repository.logEvent("payment_iap_load_success_from_server_" + product?.id)
                    _resultState.value = BillingResult.Pending.PENDING

                    AppBillingManager.getInstance()
                        .consumeProduct(purchase.purchaseToken) {
                            Log.d(
                                TAG, "onProductPurchased: consumed $it"
                            )
                            // The codes 6 and 12 record the payment as unverified, other nonzero
                            // codes leave the record as it is, and zero removes it.
                            if (it != 0) {
                                if (it == 6 || it == 12) {
                                    savePaymentNotVerified(
                                        context,
                                        productId,
                                        purchase.purchaseToken
                                    )
                                }
                            } else {
                                removePaymentNotVerified(context, productId)
                            }
                        }
                } else {
                    // When the server check fails but purchaseState is 1, the product's credit
                    // times quantity is added locally, PENDING is reported and the purchase is
                    // saved as unverified.
                    if (purchase.purchaseState == 1) {
                        if (product != null) {
                            repository.logEvent(
                                "payment_iap_load_failed_from_server_but_purchase_success_credit_"
                                        + product.credit
                            )
                            RemoteClient.instance.addCredit(
                                (product.credit ?: -1) * purchase.quantity
                            )
                            _resultState.value = BillingResult.Pending.PENDING
                            savePaymentNotVerified(
                                context,
                                productId,
                                purchase.purchaseToken
                            )
                        } else {
                            repository.logEvent("payment_iap_load_failed_from_server_but_purchase_success_and_no_credit_matched")
                            _resultState.value = BillingResult.Failure(Messages.purchaseFailed)
                        }
                    } else {
                        repository.logEvent("payment_iap_load_not_purchased")
                        _resultState.value = BillingResult.Failure(Messages.purchaseFailed)
                    }
                }
            }.invokeOnCompletion {
                // Runs however the job ends, freeing the pair, clearing the selected id and
                // resetting the stage.
                pendingPurchases = pendingPurchases - id
                setSelectedProductId("")
                resetLoadState()
            }
        } else {
            // A null update is logged and only the loading stage is reset.
            repository.logEvent("payment_iap_result_null")
            resetLoadState()
        }
    }

    private fun resetLoadState() {
        _loadingPurchase.value = PurchaseState.NONE
    }

    private fun setNetworkAvailable(hasBalance: Boolean) {
        // The observeBalance collector reacts to this write by fetching products or marking the
        // store unavailable.
        _hasBalance.value = hasBalance
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registrations made in init, so billing and network callbacks stop reaching
        // this instance, while viewModelScope jobs are cancelled by the framework.
        AppBillingManager.getInstance().removePurchaseListener(this)
        networkUtils.unregister()
    }
}
