package app.api

import app.iconpack.ThemeProviderInfo
import app.icons.data.IconRepository.PriceFilter
import app.icons.data.IconRepository.SortField
import app.icons.data.IconRepository.SortOrder
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for icon packs. Every method suspends, and its result arrives as a
 * BaseResponse wrapping a list.
 */
interface IconApi {

    /**
     * ThemeApi and WallpaperApi share this endpoint; only pack_type tells them apart, and its
     * default here is 1.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") locale: String = "en",
        @Query("pack_type") packType: Int = 1
    ): BaseResponse<List<TopFeaturedResponse>>?

    @GET("v2/icon_packs/top_icon_pack")
    suspend fun getIcons(
        @Query("lang") locale: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion,
        @Query("filter") price: String = PriceFilter.ALL.getLabel()
    ): BaseResponse<List<IconResponse>>?

    /**
     * ThemeApi and WallpaperApi share this endpoint; type selects the kind, and its default here is
     * 1.
     */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 1,
        @Query("lang") locale: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>?

    @GET("v2/icon_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") language: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion
    ): BaseResponse<List<IconResponse>>?

    @GET("v2/icon_packs")
    suspend fun getAll(
        @Query("lang") locale: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") sort: String? = SortField.APPLY.value,
        @Query("order") order: String? = SortOrder.DESC.value,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion,
        @Query("is_new") isFree: Int? = null,
        @Query("is_sale") isPaid: Int? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("search") search: String? = null
    ): BaseResponse<List<IconResponse>>?

    /**
     * The signature, device_id and timestamp values have no defaults and must always be passed in.
     */
    @GET("v2/icon_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") signature: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("lang") language: String = "en",
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion
    ): BaseResponse<List<IconResponse>>?

    companion object {
        /**
         * The Retrofit proxy is built on the first call and then reused. Kotlin's default lazy is
         * synchronized, so concurrent first calls still build only one.
         */
        @Suppress("UNCHECKED_CAST")
        private val api: Lazy<IconApi> = lazy(IconApiFactory.INSTANCE as () -> IconApi)

        fun getApi(): IconApi = api.value

        /** The shared instance, as the service locator reads it. */
        fun getInstance(): IconApi = api.value

        fun create(): IconApi = api.value
    }
}
