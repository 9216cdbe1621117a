/*
 * Backs a subscription screen with read-only StateFlows for the product list, the purchase
 * outcome, the loading phase, a one-shot message id and a premium flag, and it receives billing
 * callbacks. Construction registers the instance as a purchase listener, hooks network callbacks
 * that overwrite the premium flag, and starts a collector that re-runs the product check on every
 * flag change. Purchase callbacks verify the token through RemoteClient; on success the returned
 * user data is stored and the outcome becomes PENDING. Each launched job resets the loading phase
 * when it completes, and onCleared removes both registrations.
 */
package app.credit

import ads.common.NetworkUtils
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing.AppBillingManager
import app.callback.BillingCallback
import app.upgrade.SubscRepository
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.SubscTypeKt
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import messages.Messages
import remote.RemoteClient
import ads.AppConfig

class SubscriptionViewModel(
    private val repository: SubscRepository,
    private val networkUtils: NetworkUtils,
) : ViewModel(), BillingCallback {

    companion object

    /**
     * Empty until the first fetch returns packs; loadProducts treats a non-empty list as already
     * loaded and never fetches again.
     */
    private val _productsFlow = MutableStateFlow<List<SubscPack>>(emptyList())
    val productsFlow = _productsFlow.asStateFlow()

    /**
     * Starts and returns to EMPTY through resetUiState; callbacks move it to PENDING or FAILED
     * carrying a message id.
     */
    private val _uiState = MutableStateFlow<BillingResult>(BillingResult.EMPTY)
    val uiStateFlow = _uiState.asStateFlow()

    private val _loadStateFlow = MutableStateFlow(PurchaseState.NONE)
    val loadStateFlow = _loadStateFlow.asStateFlow()

    /**
     * Holds a message id until the UI calls clearErrorMessage; restorePurchases also uses it for
     * the completion message, not only for errors.
     */
    private val _errorMessageFlow = MutableStateFlow<Int?>(null)
    val errorMessageFlow = _errorMessageFlow.asStateFlow()

    /**
     * Seeded from the repository, then overwritten by the network callbacks registered in init.
     */
    private val _premiumFlow = MutableStateFlow(repository.isPremium())
    val premiumFlow = _premiumFlow.asStateFlow()

    /**
     * Id of the pack being bought, set through setProductId; onPurchaseCancelled compares against
     * it and clears it to empty afterwards.
     */
    private var productId = ""
    val selectedIndex = MutableStateFlow(-1)

    /**
     * observePremium runs before the listener and network registrations, so the initial premium
     * value is already being collected when the first callbacks arrive.
     */
    init {
        observePremium()
        AppBillingManager.getInstance().addPurchaseListener(this)
        // The first lambda sets premium to true and the second sets it to false; each change
        // re-triggers checkPremium through the collector.
        networkUtils.register({
            updatePremium(true)
        }, {
            updatePremium(false)
        })
    }

    private fun updatePremium(isPremium: Boolean) {
        _premiumFlow.value = isPremium
    }

    private fun resetLoadState() {
        _loadStateFlow.value = PurchaseState.NONE
    }

    private suspend fun loadProducts() {
        // Once packs exist, later calls neither fetch nor touch the loading phase.
        if (_productsFlow.value.isNotEmpty()) return
        _loadStateFlow.value = PurchaseState.LOADING_STORE
        // coroutineScope only returns once the 500 ms delay has finished
        val delayJob = coroutineScope { launch { delay(500) } }
        val result = repository.fetchSubscPacks()
        // An empty fetch keeps any packs already held; the list is replaced only by a non-empty
        // result, or by an empty one when nothing was held.
        if (result.isEmpty() && _productsFlow.value.isEmpty()) {
            _loadStateFlow.value = PurchaseState.NOT_AVAILABLE
        } else {
            _productsFlow.value = result
        }
        delayJob.join()
        // Final phase is decided by the stored list, so an empty fetch with earlier packs still
        // ends at NONE.
        _loadStateFlow.value = if (_productsFlow.value.isEmpty()) PurchaseState.NOT_AVAILABLE else PurchaseState.NONE
    }

    /**
     * A true flag loads packs (showing LOADING_STORE first); a false flag only settles the phase
     * from whatever packs are already held.
     */
    private suspend fun checkPremium(isPremium: Boolean) {
        if (isPremium) {
            loadProducts()
            return
        }
        _loadStateFlow.value = if (_productsFlow.value.isEmpty()) PurchaseState.NOT_AVAILABLE else PurchaseState.NONE
    }

    fun startLoadingStore() {
        _loadStateFlow.value = PurchaseState.LOADING_STORE
    }

    fun observePremium() {
        viewModelScope.launch {
            // collectLatest cancels an unfinished check when the flag changes again, so only the
            // newest value's loadProducts completes.
            premiumFlow.collectLatest {
                checkPremium(it)
            }
        }
    }

    /**
     * Returns at once if a restore is already running, so repeated taps start one restore.
     */
    fun restorePurchases() {
        if (loadStateFlow.value == PurchaseState.RESTORING_PURCHASE) return
        _loadStateFlow.value = PurchaseState.RESTORING_PURCHASE
        viewModelScope.launch {
            // Refetching packs and restoring user data run as two concurrent children; both must
            // finish before the done message is posted.
            val job1 = launch {
                val result = repository.fetchSubscPacks()
                if (result.isEmpty() && _productsFlow.value.isEmpty()) {
                    _loadStateFlow.value = PurchaseState.NOT_AVAILABLE
                } else {
                    _productsFlow.value = result
                }
            }
            // A null result leaves user data and the outcome untouched; the outcome becomes
            // PENDING only if the restored data is premium.
            val job2 = launch {
                val userData = repository.restoreUserData()
                if (userData != null) {
                    RemoteClient.setUserData(userData)
                    if (userData.isPremium) {
                        _uiState.value = BillingResult.PENDING
                    }
                }
            }
            job1.join()
            job2.join()
            _errorMessageFlow.value = Messages.restoreDone
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so the phase never stays at
            // RESTORING_PURCHASE.
            resetLoadState()
        }
    }

    fun startLoadingPurchase() {
        _loadStateFlow.value = PurchaseState.LOADING_PURCHASE
    }

    fun clearErrorMessage() {
        _errorMessageFlow.value = null
    }

    fun resetUiState() {
        _uiState.value = BillingResult.EMPTY
        resetLoadState()
    }

    fun setProductId(productId: String) {
        this.productId = productId
    }

    override fun onError(code: Int, detail: String?) {
        _uiState.value = BillingResult.FAILED(Messages.purchaseError)
    }

    override fun onSuccess() {
        _uiState.value = BillingResult.FAILED(Messages.billingError)
    }

    /**
     * A null event, a missing first product id or a missing token each end the flow with only a
     * load-state reset.
     */
    override fun onPurchased(event: PurchaseResult?) {
        if (event == null) {
            resetLoadState()
            return
        }

        // Only the first entry of the event's product id list is verified.
        val productId = event.productId?.firstOrNull()
        if (productId == null) {
            resetLoadState()
            return
        }

        val purchaseToken = event.purchaseToken
        if (purchaseToken == null) {
            resetLoadState()
            return
        }

        viewModelScope.launch {
            val data = RemoteClient.checkPaymentOrNull(productId, purchaseToken)
            if (data != null) {
                RemoteClient.setUserData(data.userData)
                _uiState.value = BillingResult.PENDING
            } else {
                _uiState.value = BillingResult.FAILED(Messages.verifyError)
            }
        }.invokeOnCompletion {
            resetLoadState()
        }
    }

    /**
     * Despite its name, this handler checks the event against the pack chosen through setProductId
     * and verifies the payment with the server.
     */
    override fun onPurchaseCancelled(event: PurchaseResult?) {
        if (event != null) {
            val productId = event.productId?.firstOrNull()
            // A mismatch returns without resetting the loading phase or clearing productId.
            if (productId == null || productId != this.productId) {
                repository.logEvent("payment_not_match_paying_id")
                return
            }
            repository.logEvent("payment_matched_${event.purchaseState}")

            viewModelScope.launch {
                repository.savePendingPurchase(event)

                // A missing token is sent as an empty string rather than skipping the check.
                val data = RemoteClient.checkPaymentOrNull(productId, event.purchaseToken ?: "")

                Log.d("SubscViewModel", "onProductPurchased: $data ${event.purchaseState} ${event.productId}")

                if (AppConfig.getInstance().isLogEnabled()) {
                    Log.d("SubscViewModel", "onProductPurchased: payment data ${data?.userData}")
                }

                if (data != null) {
                    RemoteClient.setUserData(data.userData)
                    repository.logEvent("payment_load_success_from_server")
                    _uiState.value = BillingResult.PENDING
                } else {
                    // 🔴 Fallback nếu server lỗi nhưng trạng thái là đã thanh toán (PURCHASED = 1)
                    if (event.purchaseState == 1) {
                        // When server verification returns null, the type from the product id
                        // picks local fallback data; for any other type, no user data is set and
                        // the outcome stays unchanged.
                        val type = SubscTypeKt.toSubscType(productId)
                        repository.logEvent("payment_load_failed_from_server_${type}")
                        val fallbackData = when (type) {
                            SubscType.BASIC -> UserData(RemoteClient.creditWithPremium2, true, 1)
                            SubscType.PREMIUM -> UserData(Int.MAX_VALUE, true, 2)
                            else -> null
                        }
                        if (fallbackData != null) {
                            RemoteClient.setUserData(fallbackData)
                            _uiState.value = BillingResult.PENDING
                        }
                    } else {
                        repository.logEvent("payment_load_not_purchased")
                        _uiState.value = BillingResult.FAILED(Messages.purchaseError)
                    }
                }
            }.invokeOnCompletion {
                resetLoadState()
                // Cleared after every verification attempt, so a later event must follow a fresh
                // setProductId to match.
                this.productId = ""
            }
        } else {
            repository.logEvent("payment_result_null")
            resetLoadState()
        }
    }

    /**
     * Removes the purchase listener added in init; otherwise the singleton billing manager keeps
     * calling this instance after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        AppBillingManager.getInstance().removePurchaseListener(this)
        networkUtils.unregister()
    }

    /**
     * Builds a new repository and NetworkUtils from the given context for each created instance;
     * the cast is unchecked and assumes modelClass is this view model.
     */
    class SubscriptionViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionViewModel(
                SubscRepository(context),
                NetworkUtils(context)
            ) as T
        }
    }
}
