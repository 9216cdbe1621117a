package app.api

import app.iconpack.ThemeProviderInfo
import app.icons.data.IconRepository.PriceFilter
import app.icons.data.IconRepository.SortField
import app.icons.data.IconRepository.SortOrder
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for theme packs. Every method suspends, and its result arrives as a
 * BaseResponse wrapping a list.
 */
interface ThemeApi {

    /**
     * IconApi and WallpaperApi share this endpoint; only pack_type tells them apart, and its
     * default here is 0.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") language: String = "en",
        @Query("pack_type") packType: Int = 0
    ): BaseResponse<List<TopFeaturedResponse>>?

    @GET("v2/theme_packs/top_theme")
    suspend fun getTop(
        @Query("lang") language: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion,
        @Query("filter") price: String = PriceFilter.ALL.getLabel(),
        @Query("category_ids") categoryIds: String? = null
    ): BaseResponse<List<ThemeResponse>>?

    /**
     * IconApi and WallpaperApi share this endpoint; type selects the kind, and its default here is
     * 0.
     */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 0,
        @Query("lang") language: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>?

    @GET("v2/theme_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") id: Int,
        @Query("page") page: Int = 1,
        @Query("lang") language: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion
    ): BaseResponse<List<ThemeResponse>>?

    /**
     * The filters default to null. Retrofit leaves null query values out of the URL, so those
     * filters are not sent.
     */
    @GET("v2/theme_packs")
    suspend fun getAll(
        @Query("lang") language: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String? = SortField.APPLY.value,
        @Query("order") order: String? = SortOrder.DESC.value,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion,
        @Query("is_new") isFree: Int? = null,
        @Query("is_sale") isPremium: Int? = null,
        @Query("category_id") minPrice: Int? = null,
        @Query("search") search: String? = null
    ): BaseResponse<List<ThemeResponse>>?

    /**
     * The signature, device_id and timestamp values have no defaults and must always be passed in.
     */
    @GET("v2/theme_packs/{id}")
    suspend fun getDetail(
        @Path("id") id: Int,
        @Query("signature") key: String,
        @Query("device_id") installId: String,
        @Query("timestamp") time: Long,
        @Query("lang") language: String = "en",
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion
    ): BaseResponse<List<ThemeResponse>>?

    companion object {
        /**
         * The Retrofit proxy is built on first use and then reused. Kotlin's default lazy is
         * synchronized, so concurrent first calls still build only one.
         */
        @Suppress("UNCHECKED_CAST")
        private val themeApiLazy: Lazy<ThemeApi> = lazy(ThemeApiFactory.INSTANCE as () -> ThemeApi)

        fun getApi(): ThemeApi = themeApiLazy.value

        /** The shared instance, as the service locator reads it. */
        fun getInstance(): ThemeApi = themeApiLazy.value

        fun create(): ThemeApi = themeApiLazy.value
    }
}
