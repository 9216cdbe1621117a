package app.api

import app.iconpack.ThemeProviderInfo
import app.icons.data.IconRepository.PriceFilter
import app.icons.data.IconRepository.SortField
import app.icons.data.IconRepository.SortOrder
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for wallpapers. Unlike the icon and theme interfaces, it has no suggestion or
 * detail call.
 */
interface WallpaperApi {

    /**
     * IconApi and ThemeApi share this endpoint; pack_type defaults to 2 here.
     */
    @GET("shortcut_feature")
    suspend fun getTopFeatured(
        @Query("lang") language: String = "en",
        @Query("pack_type") packType: Int = 2
    ): BaseResponse<List<TopFeaturedResponse>>?

    @GET("v2/wallpapers/top_wallpaper")
    suspend fun getTop(
        @Query("lang") language: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion,
        @Query("filter") price: String = PriceFilter.ALL.getLabel()
    ): BaseResponse<List<WallpaperResponse>>?

    /** The category type defaults to 2 here, while IconApi uses 1 and ThemeApi uses 0. */
    @GET("v2/categories")
    suspend fun getCategories(
        @Query("type") type: Int = 2,
        @Query("lang") language: String = "en",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<CategoryResponse>>?

    /**
     * This is the only getAll that takes a type parameter; it defaults to 0, not null, so it is
     * always sent. The other filters default to null and are left out of the URL.
     */
    @GET("v2/wallpapers")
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
        @Query("type") maxPrice: Int? = 0,
        @Query("search") search: String? = null
    ): BaseResponse<List<WallpaperResponse>>?

    companion object {
        /**
         * The Retrofit proxy is built on first use and then reused. Kotlin's default lazy is
         * synchronized, so concurrent first calls still build only one.
         */
        @Suppress("UNCHECKED_CAST")
        private val wallpaperApiLazy: Lazy<WallpaperApi> = lazy(WallpaperApiFactory.INSTANCE as () -> WallpaperApi)

        fun getApi(): WallpaperApi = wallpaperApiLazy.value

        /** The shared instance, as the service locator reads it. */
        fun getInstance(): WallpaperApi = wallpaperApiLazy.value
    }
}
