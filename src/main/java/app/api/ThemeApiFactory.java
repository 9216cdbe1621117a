/*
 * Supplies a ThemeApi on demand through one stateless shared instance.
 */
package app.api;

import remote.RemoteClient;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class ThemeApiFactory extends Lambda implements Function0 {
   public static final ThemeApiFactory INSTANCE = new ThemeApiFactory();

   ThemeApiFactory() {
      super(0);
   }

   @Override
   public final ThemeApi invoke() {
      // Retrofit builds an implementation of the interface from the shared client's settings.
      return (ThemeApi)RemoteClient.INSTANCE.getRetrofit().create(ThemeApi.class);
   }
}
