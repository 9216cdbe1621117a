package app.api;

import app.iconpack.ThemeProviderInfo;
import app.icons.data.IconRepository.PriceFilter;
import app.icons.data.IconRepository.SortField;
import app.icons.data.IconRepository.SortOrder;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.phase2.response.CategoryResponse;
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse;
import com.norravo.ralvetra.phase2.response.WallpaperResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retrofit interface for wallpapers. Unlike the icon and theme interfaces, it has no suggestion or
 * detail call.
 */
public interface WallpaperApi {
   WallpaperApi.Companion Companion = WallpaperApi.Companion.$$INSTANCE;

   /**
    * IconApi and ThemeApi share this endpoint; pack_type defaults to 2 here.
    */
   @GET("shortcut_feature")
   Object getTopFeatured(@Query("lang") String lang, @Query("pack_type") int packType, Continuation<? super BaseResponse<List<TopFeaturedResponse>>> continuation);

   @GET("v2/wallpapers/top_wallpaper")
   Object getTop(@Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("package_name") String packageName, @Query("app_key") Integer appKey, @Query("filter") String filter, Continuation<? super BaseResponse<List<WallpaperResponse>>> continuation);

   @GET("v2/categories")
   Object getCategories(@Query("type") int type, @Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("order_by") String orderBy, @Query("order") String order, Continuation<? super BaseResponse<List<CategoryResponse>>> continuation);

   /**
    * This is the only getAll that takes a type parameter, so its search argument moves one
    * position later.
    */
   @GET("v2/wallpapers")
   Object getAll(@Query("lang") String lang, @Query("page") int page, @Query("limit") int limit, @Query("order_by") String orderBy, @Query("order") String order, @Query("package_name") String packageName, @Query("app_key") Integer appKey, @Query("is_new") Integer isNew, @Query("is_sale") Integer isSale, @Query("category_id") Integer categoryId, @Query("type") Integer type, @Query("search") String search, Continuation<? super BaseResponse<List<WallpaperResponse>>> continuation);

   public static final class Companion {
      static final WallpaperApi.Companion $$INSTANCE = new WallpaperApi.Companion();
      /**
       * The Retrofit proxy is built on the first getApi() call and then reused. Kotlin's default
       * lazy is synchronized, so concurrent first calls still build only one.
       */
      private static final Lazy wallpaperApiLazy = LazyKt.lazy(WallpaperApiFactory.INSTANCE);

      private Companion() {
      }

      public final WallpaperApi getApi() {
         Object value = wallpaperApiLazy.getValue();
         Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
         return (WallpaperApi)value;
      }
   }

   // Fills in the default value of every argument whose bit is set in mask.
   public static abstract class DefaultImpls {
      /**
       * A non-null marker means a super call, which is rejected. Bit 2 fills packType, here with
       * 2.
       */
      public static Object getTopFeatured$default(WallpaperApi $this, String lang, int packType, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTopFeatured");
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               packType = 2;
            }

            return $this.getTopFeatured(lang, packType, continuation);
         }
      }

      /**
       * Bit n stands for the n-th parameter after $this. For example, mask 48 (16|32) fills appKey
       * and the ALL price filter.
       */
      public static Object getTop$default(WallpaperApi $this, String lang, int page, int limit, String packageName, Integer appKey, String filter, Continuation continuation, int mask, Object marker) {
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

      public static Object getCategories$default(WallpaperApi $this, int type, String lang, int page, int limit, String orderBy, String order, Continuation continuation, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCategories");
         } else {
            // The category type defaults to 2 here, while IconApi uses 1 and ThemeApi uses 0.
            if ((mask & 1) != 0) {
               type = 2;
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
       * Because of the extra type parameter, type sits at bit 1024 and defaults to 0, not null, so
       * it is always sent. Search moves to bit 2048.
       */
      public static Object getAll$default(WallpaperApi $this, String lang, int page, int limit, String orderBy, String order, String packageName, Integer appKey, Integer isNew, Integer isSale, Integer categoryId, Integer type, String search, Continuation continuation, int mask, Object marker) {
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

            // Here isNew, isSale and categoryId default to null, and Retrofit leaves null query
            // values out of the URL.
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
               type = 0;
            }

            if ((mask & 2048) != 0) {
               search = null;
            }

            return $this.getAll(lang, page, limit, orderBy, order, packageName, appKey, isNew, isSale, categoryId, type, search, continuation);
         }
      }
   }
}
