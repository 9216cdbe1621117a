/*
 * Retrofit service for the user back end. Its paths are relative, so they resolve against the base
 * URL of the Retrofit instance. Every call is a suspend function, and all but updateUserInfo
 * return Response, so a non-2xx answer comes back as a status the caller inspects, not as an
 * exception.
 */
package remote

import com.norravo.common.ads.adapter.remote.dto.DailyInfo
import com.norravo.common.ads.adapter.remote.dto.DeviceInfo
import com.norravo.common.ads.adapter.remote.dto.ListIapResponse
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import com.norravo.common.ads.adapter.remote.dto.UserResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** User account, credits and payment checks on [RemoteClient]'s Retrofit. */
interface UserApi {
    @POST("init_client")
    suspend fun initClient(@Body info: DeviceInfo): Response<UserResult>

    @POST("check_payment")
    suspend fun checkPayment(@Body info: PurchaseInfo): Response<SubscriptionResponse>

    @POST("check_payment_iap")
    suspend fun checkPaymentIAP(@Body info: PurchaseInfo): Response<SubscriptionResponse>

    @GET("reload_payment")
    suspend fun reloadPayment(
        @Query("device_id") deviceId: String,
        @Query("signature") signing: String,
        @Query("timestamp") time: Long
    ): Response<UserResult>

    @POST("daily_credit")
    suspend fun dailyCredit(@Body info: DailyInfo): Response<UserResult>

    @GET("restore_user")
    suspend fun restoreUser(
        @Query("device_id") deviceId: String,
        @Query("signature") paymentKey: String,
        @Query("timestamp") timestamp: Long
    ): Response<UserResult>

    @GET("list_iap")
    suspend fun getListIap(
        @Query("device_id") deviceId: String,
        @Query("timezone") timeZone: Float
    ): Response<ListIapResponse>

    /**
     * Sends its fields as a form-urlencoded body rather than JSON. It returns the parsed body
     * directly, so a non-2xx answer throws retrofit2.HttpException.
     */
    @FormUrlEncoded
    @POST("update_user_info")
    suspend fun updateUserInfo(
        @Field("user_type") userType: Int,
        @Field("device_id") deviceId: String,
        @Field("signature") paymentKey: String,
        @Field("product_id") productId: String,
        @Field("purchase_token") purchaseToken: Long,
        @Field("order_id") orderId: Float
    ): UserResult
}
