package api

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import okhttp3.RequestBody
import remote.RemoteClient
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Theme categories, themes by category and the user's theme flags, on [RemoteClient]'s Retrofit. */
interface ThemeApi {
    @GET("categories")
    suspend fun fetchCategories(
        @Query("type") type: Int = 0,
        @Query("lang") language: String = "en"
    ): BaseResponse<List<ThemeCategoryResponse>>?

    @GET("theme_packs")
    suspend fun fetchThemes(
        @Query("category_id") categoryId: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24
    ): BaseResponse<List<ThemeResponse>>?

    /** Themes of one category, or of all when categoryId is null (Retrofit leaves a null query out). */
    @GET("theme_packs")
    suspend fun getThemes(
        @Query("category_id") categoryId: Int?,
        @Query("page") page: Int = 1,
        @Query("lang") lang: String = "en"
    ): BaseResponse<List<ThemeResponse>>?

    @POST("update_user_pack")
    suspend fun update(
        @Query("signature") paymentKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") time: Long,
        @Body themeUpdateRequest: RequestBody
    ): ThemeUpdateResponse?

    companion object {
        private val shared: ThemeApi by lazy { RemoteClient.getRetrofit().create(ThemeApi::class.java) }

        fun getInstance(): ThemeApi = shared
    }
}
