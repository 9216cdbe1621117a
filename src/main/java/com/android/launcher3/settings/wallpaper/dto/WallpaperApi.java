/*
 * Declares the remote wallpaper endpoint as a Retrofit interface and builds one shared instance on
 * demand. The Retrofit object and the API proxy are each created on first use through Kotlin lazy
 * delegates, and the API is built from that Retrofit object. The base URL comes from the
 * launcher.url.wallpaper system property, with a built-in default when it is unset.
 */
package com.android.launcher3.settings.wallpaper.dto;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.Continuation;

import retrofit2.Retrofit;

import retrofit2.http.GET;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public interface WallpaperApi {
   Companion COMPANION = Companion.INSTANCE;

   /**
    * Because it takes a Continuation, Retrofit treats it as a Kotlin suspend function, and the
    * path is resolved against the base URL.
    */
   @GET("8cb94e7a9661ea20b1293c589216d396")
   Object getAllCategories(Continuation<? super AllCategoryDto> continuation);

   public static final class Companion {
      private static final Lazy apiDelegate;
      static final Companion INSTANCE;
      private static final Lazy retrofitDelegate;

      static {
         INSTANCE = new Companion();
         retrofitDelegate = LazyKt.lazy(Companion::createRetrofit);
         apiDelegate = LazyKt.lazy(Companion::createApi);
      }

      private Companion() {
      }

      private static final OkHttpClient createClient() {
         // The connect, write, read and whole-call limits are all 6 seconds, so the call timeout
         // caps the total at about 6 seconds.
         OkHttpClient.Builder builder = (new OkHttpClient.Builder()).connectTimeout(6L, TimeUnit.SECONDS);
         TimeUnit unit = TimeUnit.SECONDS;
         return builder.writeTimeout(6L, unit).readTimeout(6L, unit).callTimeout(6L, unit).build();
      }

      private static final Retrofit createRetrofit() {
         // Retrofit rejects a base URL whose path lacks a trailing slash, so a value set through
         // the property must end with one.
         return (new Retrofit.Builder()).baseUrl(System.getProperty("launcher.url.wallpaper", "https://content.example/api/jsonGenerate/")).client(createClient()).addConverterFactory(GsonConverterFactory.create()).build();
      }

      private static final WallpaperApi createApi() {
         return (WallpaperApi)INSTANCE.getRetrofit().create(WallpaperApi.class);
      }

      public final WallpaperApi getApi() {
         Object value = apiDelegate.getValue();
         Intrinsics.checkNotNullExpressionValue(value, "<get-api>(...)");
         return (WallpaperApi)value;
      }

      public final Retrofit getRetrofit() {
         Object value = retrofitDelegate.getValue();
         Intrinsics.checkNotNullExpressionValue(value, "<get-retrofit>(...)");
         return (Retrofit)value;
      }
   }
}
