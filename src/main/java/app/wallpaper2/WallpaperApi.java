package app.wallpaper2;

import okhttp3.RequestBody;

import app.iconpack.ThemeProviderInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.Continuation;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.base.model.ThemeUpdateResponse;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retrofit service of suspend functions: the trailing Continuation is the coroutine callback, and
 * the Object result is either the response or the suspension marker.
 */
public interface WallpaperApi {
    /**
     * Gives access to the lazily built implementation through getApi().
     */
    WallpaperApiHolder INSTANCE = WallpaperApiHolder.INSTANCE;

    @GET("categories")
    Object getAllCollections(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("type") int type,
            @Query("lang") String lang,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            Continuation<? super BaseResponse<List<WallpaperCollectionDto>>> continuation
    );

    @GET("categories")
    Object getAllFeatured(
            @Query("type") int type,
            @Query("page") int page,
            @Query("lang") String lang,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            Continuation<? super BaseResponse<List<WallpaperFeaturedDto>>> continuation
    );

    /**
     * Retrofit leaves out null Integer, String and List query values. A list adds one parameter
     * per element, so [3, 7] sends category_ids=3&category_ids=7.
     */
    @GET("wallpapers")
    Object getAllWallpapers(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("type") Integer type,
            @Query("category_ids") List<Integer> categoryIds,
            @Query("lang") String lang,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            @Query("is_top") Integer isTop,
            @Query("list_id") String listId,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation
    );

    /**
     * signature, device_id and timestamp are always sent; they have no defaults.
     */
    @GET("wallpapers_user")
    Object getUserWallpapers(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("type") Integer type,
            @Query("category_ids") List<Integer> categoryIds,
            @Query("lang") String lang,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            @Query("is_top") Integer isTop,
            @Query("list_id") String listId,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation
    );

    /**
     * id fills the {id} segment, so id 42 requests v2/wallpaper_suggestion/42.
     */
    @GET("v2/wallpaper_suggestion/{id}")
    Object getSuggestion(
            @Path("id") int id,
            @Query("page") int page,
            @Query("lang") String lang,
            @Query("limit") int limit,
            @Query("package_name") String packageName,
            @Query("app_key") Integer appKey,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation
    );

    @GET("user_packs")
    Object getUserWallpaperIds(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("type") Integer type,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            Continuation<? super BaseResponse<List<Integer>>> continuation
    );

    @POST("update_user_pack")
    Object updateUserPack(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @hc.Body RequestBody body,
            Continuation<? super ThemeUpdateResponse> continuation
    );

    @POST("mutiple_wallpaper_like")
    Object likeWallpapers(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @hc.Body RequestBody body,
            Continuation<? super ThemeUpdateResponse> continuation
    );

    @GET("wallpapers/{id}")
    Object getWallpaperById(
            @Path("id") int id,
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("page") int page,
            @Query("type") Integer type,
            @Query("lang") String lang,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation
    );

    final class WallpaperApiHolder {
        static final WallpaperApiHolder INSTANCE = new WallpaperApiHolder();
        /**
         * The Retrofit service is built on the first getApi() call and reused after that.
         */
        private static final Lazy apiLazy = LazyKt.lazy(WallpaperApiProvider.instance);

        private WallpaperApiHolder() {}

        public final WallpaperApi getApi() {
            Object value = apiLazy.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (WallpaperApi) value;
        }
    }

    /**
     * Default-argument bridges: each bit of {@code mask} selects the default for one parameter.
     */
    abstract class WallpaperApiDefaults {
        public static Object getAllCollections(WallpaperApi wallpaperApi, int page, int limit, int type, String lang, String orderBy, String order, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call, which these bridges reject.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllCollections");
            }
            // Bits 1 to 32 pick the defaults page 1, limit 24, type 2, lang "en", order_by
            // "weight" and order "desc". For example, mask 3 uses page 1 and limit 24 and keeps
            // the other arguments.
            return wallpaperApi.getAllCollections((mask & 1) != 0 ? 1 : page, (mask & 2) != 0 ? 24 : limit, (mask & 4) != 0 ? 2 : type, (mask & 8) != 0 ? "en" : lang, (mask & 16) != 0 ? "weight" : orderBy, (mask & 32) != 0 ? "desc" : order, (Continuation<? super BaseResponse<List<WallpaperCollectionDto>>>) continuation);
        }

        public static Object getAllFeatured(WallpaperApi wallpaperApi, int type, int page, String lang, int limit, String orderBy, String order, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllFeatured");
            }
            // Bits follow this method's own parameter order, so bit 1 is type (default 3) and bit
            // 8 is limit.
            return wallpaperApi.getAllFeatured((mask & 1) != 0 ? 3 : type, (mask & 2) != 0 ? 1 : page, (mask & 4) != 0 ? "en" : lang, (mask & 8) != 0 ? 24 : limit, (mask & 16) != 0 ? "weight" : orderBy, (mask & 32) != 0 ? "desc" : order, (Continuation<? super BaseResponse<List<WallpaperFeaturedDto>>>) continuation);
        }

        public static Object getAllWallpapers(WallpaperApi wallpaperApi, int page, int limit, String orderBy, String order, Integer type, List categoryIds, String lang, Integer isFavorited, Integer isOwned, Integer isTop, String listId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllWallpapers");
            }
            // Bits 16 and up, except lang at 64, default to null, so those parameters are dropped
            // from the query.
            return wallpaperApi.getAllWallpapers((mask & 1) != 0 ? 1 : page, (mask & 2) != 0 ? 24 : limit, (mask & 4) != 0 ? "weight" : orderBy, (mask & 8) != 0 ? "desc" : order, (mask & 16) != 0 ? null : type, (mask & 32) != 0 ? null : categoryIds, (mask & 64) != 0 ? "en" : lang, (mask & 128) != 0 ? null : isFavorited, (mask & 256) != 0 ? null : isOwned, (mask & 512) != 0 ? null : isTop, (mask & 1024) != 0 ? null : listId, (Continuation<? super BaseResponse<List<WallpaperDto>>>) continuation);
        }

        public static Object getUserWallpapers(WallpaperApi wallpaperApi, String signature, String deviceId, long timestamp, int page, int limit, String orderBy, String order, Integer type, List categoryIds, String lang, Integer isFavorited, Integer isOwned, Integer isTop, String listId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserWallpapers");
            }
            // Bits 1, 2 and 4 belong to signature, deviceId and timestamp and are never read, so
            // page starts at bit 8. For example, mask 24 sends page 1 and limit 24.
            return wallpaperApi.getUserWallpapers(signature, deviceId, timestamp, (mask & 8) != 0 ? 1 : page, (mask & 16) != 0 ? 24 : limit, (mask & 32) != 0 ? "weight" : orderBy, (mask & 64) != 0 ? "desc" : order, (mask & 128) != 0 ? null : type, (mask & 256) != 0 ? null : categoryIds, (mask & 512) != 0 ? "en" : lang, (mask & 1024) != 0 ? null : isFavorited, (mask & 2048) != 0 ? null : isOwned, (mask & 4096) != 0 ? null : isTop, (mask & 8192) != 0 ? null : listId, (Continuation<? super BaseResponse<List<WallpaperDto>>>) continuation);
        }

        public static Object getSuggestion(WallpaperApi wallpaperApi, int id, int page, String lang, int limit, String packageName, Integer appKey, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSuggestion");
            }
            // Bit 1 (id) is never read. The package name and app key defaults are read from
            // ThemeProviderInfo at call time.
            return wallpaperApi.getSuggestion(id, (mask & 2) != 0 ? 1 : page, (mask & 4) != 0 ? "en" : lang, (mask & 8) != 0 ? 24 : limit, (mask & 16) != 0 ? ThemeProviderInfo.instance.getAuthority() : packageName, (mask & 32) != 0 ? Integer.valueOf(ThemeProviderInfo.instance.getThemeVersion()) : appKey, (Continuation<? super BaseResponse<List<WallpaperDto>>>) continuation);
        }

        public static Object getUserWallpaperIds(WallpaperApi wallpaperApi, String signature, String deviceId, long timestamp, Integer type, Integer isFavorited, Integer isOwned, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserWallpaperIds");
            }
            // The defaults are type 2, is_favorited 0 and is_owned 0, so unlike getAllWallpapers
            // these parameters are still sent.
            return wallpaperApi.getUserWallpaperIds(signature, deviceId, timestamp, (mask & 8) != 0 ? Integer.valueOf(2) : type, (mask & 16) != 0 ? Integer.valueOf(0) : isFavorited, (mask & 32) != 0 ? Integer.valueOf(0) : isOwned, (Continuation<? super BaseResponse<List<Integer>>>) continuation);
        }

        public static Object getWallpaperById(WallpaperApi wallpaperApi, int id, String signature, String deviceId, long timestamp, int page, Integer type, String lang, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWallpaperById");
            }
            // Bits 1 to 8 (id, signature, deviceId, timestamp) are never read. Page defaults to 1
            // at bit 16, type to null at 32, and lang to "en" at 64.
            return wallpaperApi.getWallpaperById(id, signature, deviceId, timestamp, (mask & 16) != 0 ? 1 : page, (mask & 32) != 0 ? null : type, (mask & 64) != 0 ? "en" : lang, (Continuation<? super BaseResponse<List<WallpaperDto>>>) continuation);
        }
    }
}
