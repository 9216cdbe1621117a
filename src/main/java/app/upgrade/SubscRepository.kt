/*
 * Builds the data for an upgrade screen by combining a remotely configured product list, a user
 * API and the billing client's product details, and it stores purchase records on the device.
 * fetchSubscPacks reads the "payment_setting" remote config value, falling back to embedded JSON.
 * It keeps the shown products, registers their ids with the billing manager, waits for
 * subscription details and then groups the products into one pack per subscription type.
 * fetchCreditProducts does the same with the server's in-app list and one-time product details.
 * Callback APIs become suspending calls through suspendCoroutine, and the network and storage work
 * runs on Dispatchers.IO.
 */
package app.upgrade

import ads.AppConfig
import ads.FetchCallback
import ads.common.AdsExtensionKt
import ads.common.AdsExtensionKt.safeResume
import ads.common.AdsExtensionKt.timezoneOffsetHours
import android.content.Context
import android.util.Log
import app.billing.AppBillingManager
import app.billing.PaymentStorageKt.loadCreditHistory
import app.billing.PaymentStorageKt.loadSubscriptionHistory
import app.billing.PaymentStorageKt.saveCreditHistory
import app.billing.PaymentStorageKt.saveSubscriptionHistory
import app.callback.ItemRangeChangedListener
import com.norravo.common.ads.adapter.billing.models.AppProductDetails
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.SubscTypeKt.toSubscType
import com.norravo.common.ads.adapter.remote.dto.ListIapResponse
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.common.ads.adapter.remote.dto.UserResult
import com.norravo.common.ads.adapter.remote.dto.ListIapResponseKt.getStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import remote.RemoteClient
import remote.UserApi

/**
 * The billing manager and user API default to the shared instances, but callers can pass other
 * ones through the constructor.
 */
class SubscRepository(
    private val context: Context,
    private val appBillingClient: AppBillingManager = AppBillingManager.getInstance(),
    private val userApi: UserApi = RemoteClient.userApi
) {

    /**
     * Suspends until the billing manager reports a batch whose itemCount equals type, then resumes
     * with only the AppProductDetails entries of that batch. Batches with any other itemCount are
     * logged and ignored. For example, with type 1 a callback of (0, 2, list) is skipped and a
     * later (0, 1, list) resumes the call. Here itemCount selects a product kind rather than
     * giving a count.
     */
    private suspend fun queryProductDetails(type: Int = 2): List<AppProductDetails> =
        suspendCoroutine { continuation ->
            appBillingClient.queryProductDetails(object : ItemRangeChangedListener {
                override fun onItemRangeChanged(
                    start: Int,
                    itemCount: Int,
                    productDetailsList: List<*>
                ) {
                    Log.d(TAG, "getProductDetails: $start $itemCount ${productDetailsList.size}")
                    if(itemCount == type) { // 1: one time product, 2: subscription
                        safeResume(continuation, productDetailsList.filterIsInstance<AppProductDetails>())
                    }
                }
            })

        }

    suspend fun restoreUserData(): UserData? {
        val response = try {
            // The same timestamp goes into the payment key and into restoreUser, so both carry one
            // matching value.
            val timestamp = System.currentTimeMillis()
            val deviceId = RemoteClient.loadDeviceId(context)
            val paymentKey =
                RemoteClient.buildPaymentKey(context, "", timestamp)
            userApi.restoreUser(deviceId, paymentKey, timestamp)
        } catch (exception: Exception) {
            Log.e(TAG, "callRestore: ", exception)
            null
        }

        // Data comes back only for an HTTP success with a body; a success with a null body still
        // gives null.
        return if (response?.isSuccessful == true) {
            response.body()?.data
        } else {
            null
        }
    }

    suspend fun fetchSubscPacks(): List<SubscPack> = withContext(Dispatchers.IO) {
        // Resumes once the remote config fetch completes. When the "payment_setting" key has no
        // value, the JSON from buildProductJson is used instead.
        val packResult = suspendCoroutine<String> {continuation ->
            AppConfig.getInstance().fetchRemoteConfig(object : FetchCallback {
                override fun onComplete() {
                    continuation.resume(AppConfig.getInstance().getStringOrDefault("payment_setting", buildProductJson()))

                }
            })
        }
        Log.d(TAG, "getPacks: $packResult")
        // Malformed JSON or a JSON null produces an empty list instead of failing the whole call.
        val packs = try {
            Gson().fromJson<List<SubscProduct>>(packResult, object : TypeToken<List<SubscProduct>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val showProducts = packs.filter { it.isShow }
        // Shown product ids are passed to the billing manager before the details query below.
        appBillingClient.processMissingSubsIds(showProducts.map { it.id })
        val subscProductDetailsDeferred = async { queryProductDetails() }
        // If the billing side reports no subscription details, no packs are returned, even when
        // shown products exist.
        if (subscProductDetailsDeferred.await().isEmpty()) {
            return@withContext emptyList()
        }
        val subscProductDetails = subscProductDetailsDeferred.await()
        // When a productId appears more than once, the first entry wins. Products without matching
        // details keep details as null.
        val detailsMap = subscProductDetails.groupBy { it.productId }.mapValues { it.value.first() }
        val packsWithDetails = showProducts.map { it.copy(details = detailsMap[it.id]) }
        // Products are grouped by the type derived from their id. A FREE group turns into a
        // default SubscPack with purchased false.
        val packsByType = packsWithDetails.groupBy { toSubscType(it.id) }
        val packsMaps = mutableMapOf<SubscType, SubscPack>()
        for ((type, products) in packsByType) {
            val pack = when (type) {
                SubscType.FREE -> SubscPack(
                    purchased = false
                )

                SubscType.BASIC -> SubscPack(
                    type = SubscType.BASIC,
                    products = products.sortedByDescending { it.details?.priceAmountMicros },
                    purchased = RemoteClient.isBasicUser()
                )

                SubscType.PREMIUM -> SubscPack(
                    type = SubscType.PREMIUM,
                    products = products.sortedByDescending { it.details?.priceAmountMicros },
                    purchased = RemoteClient.isPremiumUser()
                )
            }
            packsMaps[type] = pack
        }
        // There is exactly one pack per type present, and the packs are returned in the
        // declaration order of SubscType.
        packsMaps.values.sortedBy { it.type.ordinal }
    }

    suspend fun fetchCreditProducts(): ListIapResponse? = withContext(Dispatchers.IO) {
        try {
            val deviceId = RemoteClient.loadDeviceId(context)
            val timeZone = timezoneOffsetHours()
            val response = userApi.getListIap(deviceId, timeZone)

            if (!response.isSuccessful) {
                return@withContext null
            }

            val payload = response.body()
            // A true status with empty data returns the payload unchanged and skips all billing
            // queries.
            if (payload?.data.orEmpty().isEmpty() && getStatus(payload) == true) {
                return@withContext payload
            }

            // Any remaining case without a true status or without data yields null.
            if (getStatus(payload) != true || payload!!.data.orEmpty().isEmpty()) {
                return@withContext  null
            }

            val creditProducts = payload.data.orEmpty()
            val productIds = creditProducts.map { it.packageId }

            if (productIds.isNotEmpty()) {
                // The billing manager is called on the main dispatcher, although the surrounding
                // block runs on IO.
                withContext(Dispatchers.Main) {
                    appBillingClient.processMissingInappIds(productIds)
                }
            }

            // Queries one-time product details, which are the kind used for credit packages.
            val productDetails = queryProductDetails(1)
            val detailsMap = productDetails.groupBy { it.productId }.mapValues { it.value.first() }

            // Credit items with no matching billing details are dropped. For example, if the
            // server lists three packageIds and billing returns details for two of them, two items
            // remain.
            val merged = creditProducts.map { credit ->
                credit.copy(details = detailsMap[credit.packageId])
            }.filter { it.details != null }

            // The original payload is returned with only its data list replaced by the merged
            // items.
            payload.copy(_data = merged)
        } catch (e: Exception) {
            // Any exception, including one from the billing steps, is logged and turns into null.
            Log.e(TAG, "getCreditProduct err: ", e)
            null
        }
    }

    fun isPremium(): Boolean {
        return AdsExtensionKt.isProVersion(context)
    }

    fun logEvent(event: String) {
      UpgradeTrackUtil.logEvent(context, event)
    }


    /**
     * Adds the purchase to the stored subscription history by loading the whole list, appending to
     * it and saving the list back on the IO dispatcher.
     */
    suspend fun savePendingPurchase(pendingPurchase: PurchaseResult) {
        withContext(Dispatchers.IO) {
            val list = loadSubscriptionHistory(context)
            list.add(pendingPurchase)
            saveSubscriptionHistory(context, list)
        }
    }

    /**
     * Supplies the fallback product JSON for fetchSubscPacks. One list is used when the package
     * name matches a fixed value and the other for every other package. In the longer list only
     * four of the seven entries have is_show true, so only those four survive the filter in
     * fetchSubscPacks; in the shorter list both entries are shown.
     */
    private fun buildProductJson(): String {
        return if (context.packageName == "com.elsanor.launcherios.pro") {
            """
                [
                  {
                    "id": "com.elsanor.launcheriospro.sku.v1",
                    "title": "Premium Weekly",
                    "description": "Weekly",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_default": false,
                    "free_creadit": -1
                  },
                  {
                    "id": "com.elsanor.launcheriospro.sku.v2",
                    "title": "Premium Monthly",
                    "description": "Monthly",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_default": true,
                    "free_creadit": -1
                  }
                ]
            """.trimIndent()
        } else {
            """
            [
              {
                "id": "com.alretra.launcherios.premium.pack_1",
                "title": "Premium Monthly",
                "description": "Monthly",
                "trial": 3,
                "discount": 0,
                "is_show": false,
                "is_default": false,
                "free_creadit": -1
              },
              {
                "id": "com.alretra.launcherios.premium.pack_2",
                "title": "Premium Yearly",
                "description": "Yearly",
                "trial": 3,
                "discount": 0,
                "is_show": true,
                "is_default": true,
                "free_creadit": -1
              },
              {
                "id": "com.alretra.launcherios.premium.pack_3",
                "title": "Premium Monthly",
                "description": "Monthly",
                "trial": 3,
                "discount": 0,
                "is_show": true,
                "is_default": false,
                "free_creadit": -1
              },
              {
                "id": "com.alretra.launcherios.pro.pack_1",
                "title": "Pro Monthly",
                "description": "Monthly",
                "trial": 3,
                "discount": 0,
                "is_show": false,
                "is_default": false,
                "free_creadit": 12
              },
              {
                "id": "com.alretra.launcherios.pro.pack_2",
                "title": "Pro Yearly",
                "description": "Yearly",
                "trial": 3,
                "discount": 0,
                "is_show": false,
                "is_default": false,
                "free_creadit": 12
              },
              {
                "id": "com.alretra.launcherios.pro.pack_3",
                "title": "Pro Monthly",
                "description": "Monthly",
                "trial": 3,
                "discount": 0,
                "is_show": true,
                "is_default": false,
                "free_creadit": 12
              },
              {
                "id": "com.alretra.launcherios.pro.pack_4",
                "title": "Pro Yearly",
                "description": "Yearly",
                "trial": 3,
                "discount": 0,
                "is_show": true,
                "is_default": false,
                "free_creadit": 12
              }
            ]
        """.trimIndent()
        }
    }

    /**
     * Works like savePendingPurchase but writes to the credit history store: it loads the full
     * list, appends the result and saves the list back.
     */
    suspend fun savePurchaseHistory(purchaseResult: PurchaseResult) {
        withContext(Dispatchers.IO) {
            val current = loadCreditHistory(context)
            current.add(purchaseResult)
            saveCreditHistory(context, current)
        }
    }

    /**
     * Passes the arguments unchanged to updateUserInfo.
     */
    suspend fun updateUser(
        userType: Int,
        deviceId: String,
        paymentKey: String,
        productId: String,
        purchaseToken: Long,
        orderId: Float
    ): UserResult? {
        return try {
            userApi.updateUserInfo(
                userType = userType,
                deviceId = deviceId,
                paymentKey = paymentKey,
                productId = productId,
                purchaseToken = purchaseToken,
                orderId = orderId
            )
        } catch (e: Exception) {
            // Any exception is printed and reported to the caller as null, so a null result cannot
            // be told apart from a failed call.
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val TAG = "SubscRepository"
    }
}
