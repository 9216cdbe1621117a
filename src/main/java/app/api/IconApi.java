package app.api;

import app.iconpack.ThemeProviderInfo;
import app.icons.data.IconRepository.PriceFilter;
import app.icons.data.IconRepository.SortField;
import app.icons.data.IconRepository.SortOrder;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.phase2.response.CategoryResponse;
import com.norravo.ralvetra.phase2.response.IconResponse;
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retrofit interface for icon packs. Every method suspends, and its result arrives as a
 * BaseResponse wrapping a list.
 */
public interface IconApi {
   IconApi.Companion Companion = IconApi.Companion.$$INSTANCE;

   /**
    * ThemeApi and WallpaperApi share this endpoint; only pack_type tells them apart, and its
    * default here is 1.
    */
   @GET("shortcut_feature")
   Object getTopFeatured(@Query("lang") String lang, @Query("pack_type") int packType, Continuation<? super BaseResponse<List<TopFeaturedResponse>>> continuation);

   @GET("v2/icon_packs/top_icon_pack")
   Object getTop(@Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("package_name") String packageName, @Query("app_key") Integer appKey, @Query("filter") String filter, Continuation<? super BaseResponse<List<IconResponse>>> continuation);

   /**
    * ThemeApi and WallpaperApi share this endpoint; type selects the kind, and its default here is
    * 1.
    */
   @GET("v2/categories")
   Object getCategories(@Query("type") int type, @Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("order_by") String orderBy, @Query("order") String order, Continuation<? super BaseResponse<List<CategoryResponse>>> continuation);

   @GET("v2/icon_suggestion/{id}")
   Object getSuggestion(@Path("id") int id, @Query("page") int page, @Query("lang") String lang, @Query("limit") int limit, @Query("package_name") String packageName, @Query("app_key") Integer appKey, Continuation<? super BaseResponse<List<IconResponse>>> continuation);

   @GET("v2/icon_packs")
   Object getAll(@Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("order_by") String orderBy, @Query("order") String order, @Query("package_name") String packageName, @Query("app_key") Integer appKey, @Query("is_new") Integer isNew, @Query("is_sale") Integer isSale, @Query("category_id") Integer categoryId, @Query("search") String search, Continuation<? super BaseResponse<List<IconResponse>>> continuation);

   /**
    * The signature, device_id and timestamp values have no defaults and must always be passed in.
    */
   @GET("v2/icon_packs/{id}")
   Object getDetail(@Path("id") int id, @Query("signature") String signature, @Query("device_id") String deviceId, @Query("timestamp") long timestamp, @Query("lang") String lang, @Query("package_name") String packageName, @Query("app_key") Integer appKey, Continuation<? super BaseResponse<List<IconResponse>>> continuation);

   public static final class Companion {
      static final IconApi.Companion $$INSTANCE = new IconApi.Companion();
      /**
       * The Retrofit proxy is built on the first getApi() call and then reused. Kotlin's default
       * lazy is synchronized, so concurrent first calls still build only one.
       */
      private static final Lazy api$delegate = LazyKt.lazy(IconApiFactory.INSTANCE);

      private Companion() {
      }

      public final IconApi getApi() {
         Object value = api$delegate.getValue();
         Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
         return (IconApi)value;
      }
   }

   // Fills in the default value of every argument whose bit is set in mask.
   public static abstract class DefaultImpls {
      /**
       * A non-null marker means a super call, which is rejected. Bit 1 fills lang and bit 2 fills
       * packType.
       */
      public static Object getTopFeatured$default(IconApi $this, String lang, int packType, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTopFeatured");
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               packType = 1;
            }

            return $this.getTopFeatured(lang, packType, continuation);
         }
      }

      /**
       * Bit n stands for the n-th parameter after $this. For example, mask 5 (1|4) fills lang "en"
       * and limit 24 and keeps the caller's page.
       */
      public static Object getTop$default(IconApi $this, String lang, int page, int limit, String packageName, Integer appKey, String filter, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTop");
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               page = 1;
            }

            if ((mask & 4) != 0) {
               limit = 24;
            }

            if ((mask & 8) != 0) {
               // The package name and app key are read from ThemeProviderInfo on each call, not
               // once, so they follow its current values.
               packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }

            if ((mask & 16) != 0) {
               appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }

            if ((mask & 32) != 0) {
               filter = PriceFilter.ALL.getLabel();
            }

            return $this.getTop(lang, page, limit, packageName, appKey, filter, continuation);
         }
      }

      public static Object getCategories$default(IconApi $this, int type, String lang, int page, int limit, String orderBy, String order, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCategories");
         } else {
            // The category type defaults to 1 here, while ThemeApi uses 0 and WallpaperApi uses 2.
            if ((mask & 1) != 0) {
               type = 1;
            }

            if ((mask & 2) != 0) {
               lang = "en";
            }

            if ((mask & 4) != 0) {
               page = 1;
            }

            if ((mask & 8) != 0) {
               limit = 24;
            }

            if ((mask & 16) != 0) {
               orderBy = "weight";
            }

            if ((mask & 32) != 0) {
               order = "desc";
            }

            return $this.getCategories(type, lang, page, limit, orderBy, order, continuation);
         }
      }

      /**
       * Bit 1 (id) is never tested, so id is always taken as passed. The defaults start at bit 2
       * for page.
       */
      public static Object getSuggestion$default(IconApi $this, int id, int page, String lang, int limit, String packageName, Integer appKey, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSuggestion");
         } else {
            if ((mask & 2) != 0) {
               page = 1;
            }

            if ((mask & 4) != 0) {
               lang = "en";
            }

            if ((mask & 8) != 0) {
               limit = 24;
            }

            if ((mask & 16) != 0) {
               packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }

            if ((mask & 32) != 0) {
               appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }

            return $this.getSuggestion(id, page, lang, limit, packageName, appKey, continuation);
         }
      }

      /**
       * Bits 128 to 1024 default the filters to null. Retrofit leaves null query values out of the
       * URL, so those filters are not sent.
       */
      public static Object getAll$default(IconApi $this, String lang, int page, int limit, String orderBy, String order, String packageName, Integer appKey, Integer isNew, Integer isSale, Integer categoryId, String search, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               page = 1;
            }

            if ((mask & 4) != 0) {
               limit = 24;
            }

            if ((mask & 8) != 0) {
               orderBy = SortField.APPLY.getValue();
            }

            if ((mask & 16) != 0) {
               order = SortOrder.DESC.getValue();
            }

            if ((mask & 32) != 0) {
               packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }

            if ((mask & 64) != 0) {
               appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }

            if ((mask & 128) != 0) {
               isNew = null;
            }

            if ((mask & 256) != 0) {
               isSale = null;
            }

            if ((mask & 512) != 0) {
               categoryId = null;
            }

            if ((mask & 1024) != 0) {
               search = null;
            }

            return $this.getAll(lang, page, limit, orderBy, order, packageName, appKey, isNew, isSale, categoryId, search, continuation);
         }
      }

      /**
       * Bits 1 to 8 (id, signature, deviceId, timestamp) are never tested. Only lang, packageName
       * and appKey take defaults, at bits 16, 32 and 64.
       */
      public static Object getDetail$default(IconApi $this, int id, String signature, String deviceId, long timestamp, String lang, String packageName, Integer appKey, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDetail");
         } else {
            if ((mask & 16) != 0) {
               lang = "en";
            }

            if ((mask & 32) != 0) {
               packageName = ThemeProviderInfo.INSTANCE.getAuthority();
            }

            if ((mask & 64) != 0) {
               appKey = ThemeProviderInfo.INSTANCE.getThemeVersion();
            }

            return $this.getDetail(id, signature, deviceId, timestamp, lang, packageName, appKey, continuation);
         }
      }
   }
}
