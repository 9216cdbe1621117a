/*
 * Declares the Retrofit call that lists a device's themes. The list can be narrowed by the
 * favourite, owned and suggestion flags and by name, and is paged by page and limit. Every caller
 * gets one shared proxy, built lazily from RemoteClient's Retrofit instance through getInstance.
 */
package app.mytheme

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import remote.RemoteClient
import retrofit2.http.GET
import retrofit2.http.Query

/** The signed-in device's own themes: favourites, owned ones and suggestions. */
interface MyThemeApi {
    @GET("my_themes")
    suspend fun fetchMyThemes(
        @Query("signature") authKey: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("is_favorite") isFavorite: Int? = null,
        @Query("is_mine") isMine: Int? = null,
        @Query("is_suggestion") isSuggestion: Int? = null,
        @Query("name") name: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 24,
        @Query("lang") language: String = "en"
    ): BaseResponse<List<ThemeResponse?>>?

    companion object {
        // The proxy is created on first use and reused after that. Kotlin's lazy is synchronized
        // by default, so concurrent first calls still build only one proxy.
        private val shared: MyThemeApi by lazy { RemoteClient.getRetrofit().create(MyThemeApi::class.java) }

        fun getInstance(): MyThemeApi = shared
    }
}
