/*
 * Retrofit service for the icon pack endpoints. Each method takes a Continuation and returns
 * Object, following Kotlin's suspend calling convention. IconPackApiDefaults fills in Kotlin
 * default arguments according to a bitmask and then calls the real method. Companion holds one
 * implementation, built lazily through ApiInitializer.
 */
package app.iconpack.api;

import okhttp3.RequestBody;

import app.iconpack.ThemeProviderInfo;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.base.model.ThemeUpdateResponse;
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IconPackApi {

    /**
     * In each mask, a set bit marks an argument the caller omitted. The bits count from 1 in the
     * order of the parameters after the receiver. For example, a mask of 48 (16 + 32) on
     * getAllIconPacks uses page 1 and limit 24 and keeps the other arguments as passed.
     */
    abstract class IconPackApiDefaults {
        public static Object getAllIconPacks$default(IconPackApi iconPackApi, String categoryId, Integer isTop, String lang, String listId, int page, int limit, String orderBy, String order, String packageName, Integer appKey, Continuation continuation, int mask, Object handler) {
            // A non-null handler means a super call with default arguments, which these helpers
            // reject.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllIconPacks");
            }
            if ((mask & 1) != 0) {
                categoryId = null;
            }
            if ((mask & 2) != 0) {
                isTop = null;
            }
            if ((mask & 4) != 0) {
                lang = "en";
            }
            if ((mask & 8) != 0) {
                listId = null;
            }
            if ((mask & 16) != 0) {
                page = 1;
            }
            if ((mask & 32) != 0) {
                limit = 24;
            }
            if ((mask & 64) != 0) {
                orderBy = "weight";
            }
            if ((mask & 128) != 0) {
                order = "desc";
            }
            if ((mask & 256) != 0) {
                // The package name and app key defaults are read from ThemeProviderInfo at the
                // time of the call.
                packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }
            if ((mask & 512) != 0) {
                appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }
            return iconPackApi.getAllIconPacks(categoryId, isTop, lang, listId, page, limit, orderBy, order, packageName, appKey, continuation);
        }

        public static Object getAllUserIconPacks$default(IconPackApi iconPackApi, String signature, String deviceId, long timestamp, String categoryId, Integer isFavorite, String lang, Integer suggestionId, String listId, int page, int limit, String orderBy, String order, String packageName, Integer appKey, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllUserIconPacks");
            }
            // Bits 1, 2 and 4 cover signature, deviceId and timestamp, which have no defaults, so
            // the first default here is bit 8.
            if ((mask & 8) != 0) {
                categoryId = null;
            }
            if ((mask & 16) != 0) {
                isFavorite = null;
            }
            if ((mask & 32) != 0) {
                lang = "en";
            }
            if ((mask & 64) != 0) {
                suggestionId = null;
            }
            if ((mask & 128) != 0) {
                listId = null;
            }
            if ((mask & 256) != 0) {
                page = 1;
            }
            if ((mask & 512) != 0) {
                limit = 24;
            }
            int resolvedLimit = limit;
            if ((mask & 1024) != 0) {
                orderBy = "weight";
            }
            String resolvedOrderBy = orderBy;
            if ((mask & 2048) != 0) {
                order = "desc";
            }
            String resolvedOrder = order;
            if ((mask & 4096) != 0) {
                packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }
            String resolvedPackageName = packageName;
            if ((mask & 8192) != 0) {
                appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }
            return iconPackApi.getAllUserIconPacks(signature, deviceId, timestamp, categoryId, isFavorite, lang, suggestionId, listId, page, resolvedLimit, resolvedOrderBy, resolvedOrder, resolvedPackageName, appKey, continuation);
        }
    }

    /**
     * Lets callers reach the singleton as IconPackApi.INSTANCE.getInstance().
     */
    Companion INSTANCE = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        /**
         * Kotlin's lazy with no mode argument is synchronized, so the first getInstance creates
         * the implementation and every later call reuses it.
         */
        private static final Lazy api = LazyKt.lazy(ApiInitializer.INSTANCE);

        private Companion() {
        }

        public final IconPackApi getInstance() {
            Object value = api.getValue();
            // Fails at once if the lazy value is null, rather than handing null to the cast.
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (IconPackApi) value;
        }
    }

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null category, isTop or
     * listId drops that filter from the URL.
     */
    @GET("icon_packs")
    Object getAllIconPacks(
            @Query("category_ids") String categoryId,
            @Query("is_top") Integer isTop,
            @Query("lang") String lang,
            @Query("list_id") String listId,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("package_name") String packageName,
            @Query("app_key") Integer appKey,
            Continuation<? super BaseResponse<List<IconPackDto>>> continuation
    );

    /**
     * Signature, deviceId and timestamp are required here, and the defaults helper never fills
     * them in.
     */
    @GET("icon_packs_user")
    Object getAllUserIconPacks(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("category_ids") String categoryId,
            @Query("is_favorited") Integer isFavorite,
            @Query("lang") String lang,
            @Query("suggestion_id") Integer suggestionId,
            @Query("list_id") String listId,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("package_name") String packageName,
            @Query("app_key") Integer appKey,
            Continuation<? super BaseResponse<List<IconPackDto>>> continuation
    );

    /**
     * Takes the same three query values as getAllUserIconPacks and sends the body unchanged as the
     * POST payload.
     */
    @POST("update_user_pack")
    Object updateUserPack(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Body RequestBody body,
            Continuation<? super ThemeUpdateResponse> continuation
    );
}
