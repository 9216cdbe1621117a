/*
 * Supplies a WallpaperApi on demand; callers share INSTANCE and call invoke, which asks the common
 * Retrofit client for one.
 */
package app.api;

import remote.RemoteClient;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class WallpaperApiFactory extends Lambda implements Function0 {
   public static final WallpaperApiFactory INSTANCE = new WallpaperApiFactory();

   WallpaperApiFactory() {
      super(0);
   }

   @Override
   public final WallpaperApi invoke() {
      return (WallpaperApi)RemoteClient.INSTANCE.getRetrofit().create(WallpaperApi.class);
   }
}
