/*
 * Declares the wallpaper pack endpoints as suspend Retrofit calls whose nullable responses wrap
 * lists of DTOs. Query parameters that are null are left out of the request by Retrofit, and a
 * List value such as category_ids is sent as one repeated parameter per element. Calls that take
 * signature, device_id and timestamp put them first with no defaults, so every caller must supply
 * all three. All three companion accessors return the same lazily built instance.
 */
package app.wallpaper2

import app.iconpack.ThemeProviderInfo
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemeUpdateResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** A page of wallpapers as the wallpaper endpoints answer it. */
typealias WallpaperCollection = List<WallpaperCollectionDto>
/**
 * WallpaperDetail and WallpaperData are the same list type; the names only tell the endpoints'
 * responses apart.
 */
typealias WallpaperDetail = List<WallpaperDto>
typealias WallpaperData = List<WallpaperDto>

/**
 * Retrofit interface of the wallpaper packs. Signed calls take the signature,
 * device id and timestamp from RemoteClient; they have no defaults.
 */
interface WallpaperApi {

    // getAllCollections and getAllFeatured hit the same categories path. They differ only in their
    // default type value and the DTO the body is parsed into. Defaults mean callers pass only the
    // values that differ. getSuggestion's package_name and app_key defaults are read from
    // ThemeProviderInfo on each call.
    @GET("categories")
    suspend fun getAllCollections(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("type") type: Int = 2,
        @Query("lang") language: String = "en",
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<WallpaperCollection>?

    @GET("categories")
    suspend fun getAllFeatured(
        @Query("type") type: Int = 3,
        @Query("page") page: Int = 1,
        @Query("lang") language: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc"
    ): BaseResponse<List<WallpaperFeaturedDto>>?

    @GET("wallpapers")
    suspend fun getAllWallpapers(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("type") featured: Int? = null,
        @Query("category_ids") collectionId: List<Int>? = null,
        @Query("lang") language: String = "en",
        @Query("is_favorited") isFavorite: Int? = null,
        @Query("is_owned") isMine: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") keyword: String? = null
    ): BaseResponse<WallpaperDetail>?

    @GET("wallpapers_user")
    suspend fun getUserWallpapers(
        @Query("signature") apiKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("order_by") orderBy: String = "weight",
        @Query("order") order: String = "desc",
        @Query("type") isFeatured: Int? = null,
        @Query("category_ids") collectionId: List<Int>? = null,
        @Query("lang") language: String = "en",
        @Query("is_favorited") isFavorite: Int? = null,
        @Query("is_owned") isMine: Int? = null,
        @Query("is_top") isTop: Int? = null,
        @Query("list_id") keyword: String? = null
    ): BaseResponse<WallpaperDetail>?

    @GET("v2/wallpaper_suggestion/{id}")
    suspend fun getSuggestion(
        @Path("id") wallpaperId: Int,
        @Query("page") page: Int = 1,
        @Query("lang") language: String = "en",
        @Query("limit") limit: Int = 24,
        @Query("package_name") packageName: String = ThemeProviderInfo.INSTANCE.authority,
        @Query("app_key") appKey: Int? = ThemeProviderInfo.INSTANCE.themeVersion
    ): BaseResponse<WallpaperDetail>?

    @GET("user_packs")
    suspend fun getUserWallpaperIds(
        @Query("signature") apiKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: Int? = 2,
        @Query("is_favorited") isFavorite: Int? = 0,
        @Query("is_owned") isMine: Int? = 0
    ): BaseResponse<List<Int>>?

    @POST("update_user_pack")
    suspend fun updateUserPack(
        @Query("signature") apiKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse?

    @POST("mutiple_wallpaper_like")
    suspend fun likeWallpapers(
        @Query("signature") apiKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody
    ): ThemeUpdateResponse?

    @GET("wallpapers/{id}")
    suspend fun getWallpaperById(
        @Path("id") wallpaperId: Int,
        @Query("signature") apiKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int = 1,
        @Query("type") type: Int? = null,
        @Query("lang") language: String = "en"
    ): BaseResponse<WallpaperData>?

    companion object {
        /** Built once from RemoteClient's Retrofit on first use, then shared. */
        @Suppress("UNCHECKED_CAST")
        private val apiLazy: Lazy<WallpaperApi> = lazy(WallpaperApiProvider.instance as () -> WallpaperApi)

        // Unchecked cast: WallpaperApiProvider.instance must be a function that produces a
        // WallpaperApi. lazy runs it on the first access through any accessor and is synchronized
        // by default, so concurrent first calls still build one instance.
        fun getApi(): WallpaperApi = apiLazy.value

        // Same instance as getApi.
        fun getInstance(): WallpaperApi = apiLazy.value

        // Despite the name, returns the shared instance instead of building a new one.
        fun create(): WallpaperApi = apiLazy.value
    }
}
