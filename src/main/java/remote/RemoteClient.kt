/*
 * Keeps this device's credit and subscription state in a StateFlow and keeps it in step with a
 * Retrofit backend. init must run first: it stores the context, signing salt and app version, and
 * registers for process lifecycle events. initClient then derives a hashed device id, registers it
 * with the server and seeds the user data. On each foreground start, onStart runs an immediate
 * reload and daily-credit request, then starts loops that wait for registration before repeating
 * them; onStop cancels those loops. Payment checks, for single purchases and for stored unverified
 * purchases, send signed PurchaseInfo records and push any returned user data into the same flow.
 */
package remote

import ads.AppConfig
import ads.awaitInitialization
import ads.common.AdsExtensionKt.isProVersion
import ads.common.HashUtilsKt.md5Hex
import ads.common.AdsExtensionKt.safeResume
import ads.common.HashUtilsKt.sha256Hex
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.AppBillingManager
import app.billing.PaymentStorageKt.loadPaymentsNotVerified
import app.billing.PaymentStorageKt.removePaymentNotVerified
import app.prefs.toDayNumber
import app.upgrade.UpgradeTrackUtil
import com.android.billingclient.api.BillingClient
import com.norravo.common.ads.adapter.remote.dto.DailyInfo
import com.norravo.common.ads.adapter.remote.dto.DeviceInfo
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import common.R
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import security.prefix

/**
 * Once init has added it as a process lifecycle observer, onStart and onStop follow the whole app
 * moving into and out of the foreground.
 */
object RemoteClient : DefaultLifecycleObserver {
    // Callers name the object as RemoteClient.instance / RemoteClient.Companion.
    @JvmField val instance: RemoteClient = this
    @JvmField val Companion: RemoteClient = this

    /**
     * Current registration job. initClient sets it, and its own completion handler clears it only
     * if it is still the current job, so code that joins it sees either a running registration or
     * null.
     */
    private var initJob: Job? = null
    /**
     * Parent job from onStart that hosts the payment and daily loops; cancelling it in onStop or
     * in a later onStart stops both children.
     */
    private var paymentJob: Job? = null
    /**
     * True while a registration or payment reload is in flight; reloadPayment does not start
     * another request while it is set.
     */
    private var reloading: Boolean = false
    private var appContext: Context? = null
    /**
     * Lets only one batch of unverified purchases be checked at a time; it is reset when the
     * Deferred returned by checkPurchases completes.
     */
    private var purchasesChecking = false
    /**
     * Built by init and appended last to every signature input in buildSignature.
     */
    var signingSalt: String = ""
    /**
     * Built on first use. It logs full bodies only when the local config flag is on, and nothing
     * otherwise; it uses 30-second connect, read and write timeouts and Gson for JSON.
     */
    @get:JvmName("retrofitLazy") private val retrofit: Retrofit by lazy {
        val logging = HttpLoggingInterceptor().apply {
            level = if (AppConfig.getInstance().isUseLocalConfig()) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }

        }
        val api = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl())
            .client(api)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Created lazily from the shared Retrofit instance, so ApiConfig's base URL is read at the
     * first API use.
     */
    @get:JvmName("userApiProperty") val userApi: UserApi by lazy {
        getRetrofit().create(UserApi::class.java)
    }

    /**
     * Hashed id, stored only after the server accepts registration in initClient. While it is
     * empty, reloads and daily credit are skipped.
     */
    private var deviceId: String = ""
    private var appVersion: String = ""
    /**
     * Starts at credit -1 and not pro until the first server response or setter replaces it.
     */
    private val userDataState = MutableStateFlow(
        UserData(credit = -1, isPro = false)
    )
    @get:JvmName("userDataFlowProperty") val userDataFlow: StateFlow<UserData> = userDataState.asStateFlow()

    /**
     * Default-dispatcher scope that is never cancelled; every registration, reload, daily and
     * purchase job runs in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Read once, when the object is first used, so a later change to this config flag has no
     * effect until the process restarts.
     */
    private val remoteLogEnabled = AppConfig.getInstance().getBoolean("enable_pro_remote_log")

    /**
     * Returns 0 when init has not stored a context or no day has been saved.
     */
    private fun getLastCreditDay(): Int {
        return appContext?.getSharedPreferences("remote_preference", Context.MODE_PRIVATE)
            ?.getInt("last_credit_day_key", 0) ?: 0
    }

    private fun getPaymentTime(): Long {
        return appContext?.getSharedPreferences("remote_preference", Context.MODE_PRIVATE)
            ?.getLong("load_payment_time_key", 0L) ?: 0L
    }

    /**
     * Reload period in milliseconds. It is one minute with local config; otherwise it is the
     * configured hour count (default 3, at least 1) times 3,600,000, so 3 hours gives 10,800,000
     * ms.
     */
    private fun getReloadInterval(): Long {
        return if (AppConfig.getInstance().isUseLocalConfig()) {
            60 * 1000L
        } else {
            AppConfig.getInstance().getLongOrDefault("payment_reload_duration", 3).coerceAtLeast(1) * 1000 * 60 * 60L
        }

    }

    /**
     * Signs a request as the SHA-256 hex of device id, extra text, decimal timestamp and salt,
     * joined in that order; changing the order or the timestamp format changes every signature.
     */
    private fun buildSignature(deviceId: String, extra: String, time: Long): String {
        return sha256Hex(deviceId + extra + time.toString() + signingSalt)
    }

    /**
     * Makes one payment-check call and returns the body only when the HTTP call succeeds and the
     * body reports status true. Any other result, including a thrown exception, yields null, and
     * failures are logged as events when remote logging is on.
     */
    private suspend fun checkPayment(
        info: PurchaseInfo,
        call: suspend (PurchaseInfo) -> Response<SubscriptionResponse>
    ): SubscriptionResponse? {
        try {
            val response = call(info)
            Log.d("RemoteClient", "checkPayment: " + response.code() + " " + response.body())
            val data = if (response.isSuccessful && (response.body()?.status == true)) {
                response.body()
            } else {
                if (remoteLogEnabled) {
                    appContext?.let {
                        if (!response.isSuccessful) {
                            UpgradeTrackUtil.logEvent(it, "failed_check_" + response.code())
                        } else {
                            UpgradeTrackUtil.logEvent(it, "failed_check_status")
                        }
                    }
                }
                null
            }
            // Every failed response reaches this point, so a failure logs both the specific event
            // above and this one.
            if (data == null) {
                if (remoteLogEnabled) {
                    appContext?.let {
                        UpgradeTrackUtil.logEvent(it, "failed_check_null")
                    }
                }
                return null
            }
            return data
        } catch (ex: Exception) {
            Log.e("RemoteClient", "checkPayment: ", ex)
        }
        return null
    }

    /**
     * commit = true writes to disk synchronously before returning.
     */
    private fun setLastCreditDay(day: Int) {
        appContext?.getSharedPreferences("remote_preference", Context.MODE_PRIVATE)
            ?.edit(commit = true) {
                putInt("last_credit_day_key", day)
            }
    }

    private fun setPaymentTime(time: Long) {
        appContext?.getSharedPreferences("remote_preference", Context.MODE_PRIVATE)
            ?.edit(commit = true) {
                putLong("load_payment_time_key", time)
            }
    }

    /**
     * Subscription check: the price field is left at 0 and the request goes to the checkPayment
     * endpoint.
     */
    private suspend fun checkPaymentByProduct(context: Context, id: String, product: String): SubscriptionResponse? {
        val deviceId = loadDeviceId(context)
        return checkPayment(PurchaseInfo(deviceId, id, product, 0, context.packageName), userApi::checkPayment)
    }

    /**
     * In-app purchase variant that also sends price and currency, to the checkPaymentIAP endpoint.
     */
    private suspend fun checkIapPayment(context: Context, id: String, product: String, productPrice: Double, currency: String): SubscriptionResponse? {
        val deviceId = loadDeviceId(context)
        return checkPayment(PurchaseInfo(deviceId, id, product, 0, context.packageName, productPrice, currency), userApi::checkPaymentIAP)
    }

    /**
     * Returns null without a request when init has not stored a context.
     */
    suspend fun checkIapPaymentOrNull(id: String, product: String, price: Double, currency: String): SubscriptionResponse? {
        return appContext?.let { context ->
            checkIapPayment(context, id, product, price, currency)
        }
    }

    suspend fun checkPaymentOrNull(id: String, product: String): SubscriptionResponse? {
        return appContext?.let { context ->
            checkPaymentByProduct(context, id, product)
        }
    }

    /**
     * Local change only: adds a positive amount to the current credit without calling the server.
     * Zero or negative amounts are ignored.
     */
    fun addCredit(amount: Int) {
        if (amount > 0) {
            userDataState.value = userDataState.value.copy(
                credit = userDataState.value.credit + amount
            )
        }
    }

    /**
     * Null is ignored, so a response without user data keeps the current state.
     */
    fun setUserData(data: UserData?) {
        data ?: return
        userDataState.value = data
    }

    fun getCreditWithPremium(): Int {
        return userDataFlow.value.creditWithPremium
    }

    // Property form the AI page reads (RemoteClient.creditWithPremium2).
    val creditWithPremium2: Int get() = getCreditWithPremium()

    fun getFreeCredit(): Int {
        return AppConfig.getInstance().getLongOrDefault("ai_page_credit_free", 10).toInt()
    }

    fun getProCredit(): Int {
        return AppConfig.getInstance().getLongOrDefault("ai_page_credit_pro", 15).toInt()
    }

    /**
     * Runs on the IO dispatcher because the advertising-id lookup blocks. If the id is null it
     * falls back to a random UUID, so that path gives a different result on each call. The id is
     * then MD5-hashed together with three build fields. Any exception returns an empty string,
     * which initClient sends as is.
     */
    suspend fun fetchDeviceId(context: Context): String {
        return withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                var deviceId = adInfo.id ?: UUID.randomUUID().toString()
                Log.d("RemoteClient", "getDeviceId: $deviceId")
                md5Hex("" + deviceId + "_" + Build.HARDWARE + "_" + Build.ID + "_" + Build.PRODUCT)
            } catch (e: Exception) {
                if (remoteLogEnabled) {
                    UpgradeTrackUtil.logEvent(context, "failed_gen_id")
                }
                ""
            }
        }
    }

    /**
     * Waits for any running registration, then starts a new one if the id is still empty.
     * initClient launches asynchronously, so the value returned here can still be empty until that
     * new registration finishes.
     */
    suspend fun loadDeviceId(context: Context): String {
        initJob?.join()
        if (deviceId.length == 0) {
            initClient(context)
        }
        return deviceId
    }

    fun getRetrofit(): Retrofit = retrofit

    /**
     * Signs with the current device id; by default there is no extra text and the time is now.
     */
    suspend fun buildPaymentKey(context: Context, extra: String = "", time: Long = System.currentTimeMillis()): String {
        val id = loadDeviceId(context)
        return buildSignature(id, extra, time)
    }

    fun getUserApi(): UserApi = userApi

    fun getUserData(): UserData = userDataFlow.value

    // Property form the callers read (RemoteClient.userData).
    @get:JvmName("userDataValue") val userData: UserData get() = userDataFlow.value

    fun getUserDataFlow(): StateFlow<UserData> = userDataFlow

    /**
     * Must run before the other members, because it sets the salt, version and context that
     * requests need. It also adds the process lifecycle observer, which must be done on the main
     * thread.
     */
    fun init(appContext: Context, keyLauncher: String, appVersion: String) {
        this.signingSalt = prefix() + "SIGNING_SALT_PLACEHOLDER" + appContext.getString(R.string.salt) + keyLauncher
        this.appVersion = appVersion
        this.appContext = appContext
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Does nothing once the device is registered. Otherwise it cancels any earlier registration
     * and replaces it with a lazily started job. Starting lazily lets the completion handler be
     * attached and initJob be assigned before the job can run or finish.
     */
    fun initClient(context: Context) {
        if (this.deviceId.length > 0) return
        reloading = true
        initJob?.cancel()
        initJob = scope.launch(start = CoroutineStart.LAZY) {
            // The device-id lookup and the wait for remote config run in parallel.
            val deferredId = async { fetchDeviceId(context) }
            val deferredCredit = async {
                AppConfig.getInstance().awaitInitialization()
                getFreeCredit() to getProCredit()
            }
            val (freeCredit, proCredit) = deferredCredit.await()
            val deviceId = deferredId.await()
            val now = System.currentTimeMillis()
            val signing = buildSignature(deviceId, "", now)
            // Initial credit sent to the server: the config value, defaulting to 30 for pro builds
            // and 10 otherwise.
            val credit = AppConfig.getInstance().getLongOrDefault(
                "ai_page_credit_init",
                if (isProVersion(context)) 30 else 10
            ).toInt()

            val deviceInfo = DeviceInfo(
                deviceId,
                now,
                "",
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT.toString(),
                appVersion,
                signing,
                credit,
                freeCredit,
                proCredit,
                context.packageName
            )
            // If the job is cancelled while the id and config are loading, it stops here, before
            // the network call.
            yield()
            val response = try {
                userApi.initClient(deviceInfo)
            } catch (e: Exception) {
                Log.e("RemoteClient", "initClient: ", e)
                null
            }
            Log.d(
                "RemoteClient",
                "initClient: end init " + deviceId + " " + response?.body()
            )
            // The id is stored only on success, so a failed registration leaves deviceId empty and
            // a later loadDeviceId or payment loop tries again. A body without data resets the
            // state to a default UserData.
            if (response != null && response.isSuccessful && response.body()?.status == true) {
                this@RemoteClient.deviceId = deviceId
                userDataState.value = (response.body()?.data ?: UserData())
                // Recording now as both the last payment load and the last credit day means the
                // next reload waits a full interval and no daily credit request is made today.
                setPaymentTime(System.currentTimeMillis())
                withContext(Dispatchers.IO) {
                    setLastCreditDay(Calendar.getInstance().toDayNumber())
                }
            } else {
                if (remoteLogEnabled) {
                    if (response == null) {
                        UpgradeTrackUtil.logEvent(context, "failed_init_client_null")
                    } else if (!response.isSuccessful) {
                        UpgradeTrackUtil.logEvent(context, "failed_init_client_" + response.code())
                    } else {
                        UpgradeTrackUtil.logEvent(context, "failed_init_client_status")
                    }
                }
            }
        }.also { job ->
            job.invokeOnCompletion {
                // Only the current job clears the shared state, so a job cancelled by a newer
                // initClient leaves the newer job's state alone.
                if (initJob === job) {
                    reloading = false
                    initJob = null
                }
            }
        }
        initJob?.start()
    }

    fun isBasicUser(): Boolean {
        return userDataFlow.value.isBasic
    }

    fun isPremiumUser(): Boolean {
        return userDataFlow.value.isPremium
    }

    /**
     * Returns null if a check is already running or init has not run. Otherwise it re-checks each
     * stored unverified purchase with the server. For each one accepted, it updates user data,
     * consumes the product and removes the stored entry only when consumption returns OK, so an
     * entry whose consume failed is checked again on a later call. The Deferred yields true if any
     * response carried user data.
     */
    fun checkPurchases(): Deferred<Boolean>? {
        if (purchasesChecking) return null
        val context = appContext ?: return null
        // Loaded on the calling thread before the flag is set, so the batch is fixed when the call
        // is made.
        val mutedCopy = loadPaymentsNotVerified(context)
        purchasesChecking = true
        return scope.async {
            var handled = false
            mutedCopy.forEach {
                val response = try {
                    var deviceId = loadDeviceId(context)
                    val payInfo = PurchaseInfo(deviceId, it.key, it.value)
                    val res = userApi.checkPaymentIAP(payInfo)
                    res.body()
                } catch (e: Exception) {
                    Log.d("RemoteClient", "check payment err: ", e)
                    null
                }
                if (response != null && response.paymentOk) {
                    RemoteClient.setUserData(response.userData)
                    // Bridges the callback-based consume into the coroutine, which stays suspended
                    // until the callback delivers a code.
                    val status = suspendCoroutine<Int?> { continuation ->
                        AppBillingManager.getInstance().consumeProduct(it.value) { code ->
                            safeResume(continuation, code)
                        }
                    }
                    Log.d("RemoteClient", "onProductPurchased: consumed $status")
                    if (status != null && status == BillingClient.BillingResponseCode.OK) {
                        removePaymentNotVerified(context, it.key)
                    }
                }
                handled = handled || response?.userData != null
            }
            handled
        }.also { job ->
            job.invokeOnCompletion { purchasesChecking = false }
        }

    }

    /**
     * Each foreground start tries an immediate reload and daily credit, then replaces any previous
     * loops. Both jobs are handed to the loops, which wait for them and for registration before
     * they start timing.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val paymentJob = reloadPayment()
        val resetJob = launchDailyCredit()
        this.paymentJob?.cancel()
        this.paymentJob = scope.launch {
            initJob?.join()
            launch {
               paymentLoop(paymentJob)
            }
            launch {
                dailyResetLoop(resetJob)
            }
        }
    }

    /**
     * Starts a signed reload only when none is running, the device is registered, and either force
     * is set or at least one interval has passed since the last recorded load; otherwise it
     * returns null. For example, with a 3-hour interval and a load 2 hours ago, a call without
     * force returns null. The completion handler records the time even on failure, so a failed
     * reload also waits a full interval.
     */
    fun reloadPayment(force: Boolean = false): Job? {
        val elapse = System.currentTimeMillis() - getPaymentTime()
        Log.d("RemoteClient", "reloadPayment: " + reloading + " " + getPaymentTime() + " " + elapse)
        if (!reloading && (force || elapse >= getReloadInterval()) && deviceId.length != 0) {
            reloading = true
            return scope.launch {
                val time = System.currentTimeMillis()
                val signing = buildSignature(deviceId, extra = "", time = time)
                val response = try {
                    userApi.reloadPayment(deviceId, signing, time)
                } catch (e: Exception) {
                    Log.e("RemoteClient", "reloadPayment: ", e)
                    null
                }
                Log.d("RemoteClient", "reloadPayment: loaded " + response?.body())
                if (response != null && response.isSuccessful && response.body()?.status == true) {
                    response.body()?.data?.let { userDataState.value = it }
                } else {
                    if (remoteLogEnabled) {
                        if (response == null) {
                            appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_null") }
                        } else if (!response.isSuccessful) {
                            appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_" + response.code()) }
                        } else {
                            appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_status")}
                        }
                    }
                }
            }.also { job ->
                job.invokeOnCompletion {
                    reloading = false
                    setPaymentTime(System.currentTimeMillis())
                }
            }
        }
        return null
    }

    /**
     * Cancelling the parent job stops both loops, but a reload or daily job already launched
     * directly in scope keeps running.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        paymentJob?.cancel()
    }

    /**
     * Local overwrite of the credit; an equal value skips the write, so collectors see no new
     * emission.
     */
    fun setCredit(credit: Int) {
        if (userDataState.value.credit != credit) {
            userDataState.value = userDataState.value.copy(credit = credit)
        }
    }

    /**
     * Waits for the initial reload, then one interval, and then repeats forever: it re-registers
     * if the id is empty, reloads, and waits again. reloadPayment itself skips when it is too soon
     * or a reload is already running.
     */
    private suspend fun paymentLoop(paymentJob: Job?) {
        paymentJob?.join()
        delay(getReloadInterval())
        yield()
        while (true) {
            if (deviceId.isEmpty()) {
                appContext?.let {
                    initClient(it)
                    initJob?.join()
                }
            }
            val job = reloadPayment()
            job?.join()
            delay(getReloadInterval())
            yield()
        }
    }

    /**
     * Sleeps until the next local midnight, requests the daily credit and waits for it, then
     * computes the next midnight. The first pass starts only after the job launched in onStart
     * finishes.
     */
    private suspend fun dailyResetLoop(resetJob: Job?) {
        resetJob?.join()
        while (true) {
            // Wait until the start of the next day
            val nextRun = Calendar.getInstance().apply {
                add(Calendar.DATE, 1)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
            }
            // At 22:30 this is about 1.5 hours, or 5,400,000 ms.
            val delay = nextRun.timeInMillis - System.currentTimeMillis()
            delay(delay)
            yield()
            launchDailyCredit().join()
        }
    }

    /**
     * Asks the server for the day's credit at most once per local day, and only for registered
     * users. The last credit day is written before the request, so a concurrent call sees today
     * and skips. On failure it is set to yesterday so that the next call today tries again.
     */
    private fun launchDailyCredit(): Job {
        return scope.launch {
            initJob?.join()
            val today = Calendar.getInstance().toDayNumber()
            if (deviceId.length <= 0) return@launch
            val skip = withContext(Dispatchers.IO) {
                // A stored day in the future, for example after the clock was moved back, is
                // pulled back to today and then counts as already done.
                if (getLastCreditDay() > today) {
                    setLastCreditDay(today)
                }
                if (getLastCreditDay() == today) {
                    true
                } else {
                    setLastCreditDay(today)
                    false
                }
            }
            Log.d("RemoteClient", "dailyCredit: skip $skip")
            if (skip) return@launch
            // Premium users skip the request, but today is already recorded, so there is no retry
            // later today.
            if (isPremiumUser()) return@launch
            val now = System.currentTimeMillis()
            val response = try {
                userApi.dailyCredit(
                    DailyInfo(
                        deviceId = deviceId,
                        creditFree = getFreeCredit(),
                        creditPro = getProCredit(),
                        timestamp = now.toString(),
                        signature = buildSignature(deviceId, extra = "", time = now),
                    )
                )
            } catch (e: Exception) {
                Log.e("RemoteClient", "dailyCredit: ", e)
                null
            }

            Log.d("RemoteClient", "dailyCredit: " + response?.body())
            if (response != null && response.isSuccessful && response.body()?.status == true) {
                response.body()?.data?.let { userDataState.value = it }
                withContext(Dispatchers.IO) {
                    setLastCreditDay(today)
                }
            } else {
                if (remoteLogEnabled) {
                    if (response == null) {
                        appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_null") }
                    } else if (!response.isSuccessful) {
                        appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_" + response.code()) }
                    } else {
                        appContext?.let { UpgradeTrackUtil.logEvent(it, "failed_daily_status") }
                    }
                }
                withContext(Dispatchers.IO) {
                    setLastCreditDay(today - 1)
                }
            }
        }
    }
}
