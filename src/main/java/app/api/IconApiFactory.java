/*
 * Supplies an IconApi on demand: one shared no-argument function whose invoke asks the common
 * Retrofit client for an implementation.
 */
package app.api;

import remote.RemoteClient;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class IconApiFactory extends Lambda implements Function0 {
   public static final IconApiFactory INSTANCE = new IconApiFactory();

   IconApiFactory() {
      // Arity zero means invoke takes no arguments.
      super(0);
   }

   @Override
   public final IconApi invoke() {
      return (IconApi)RemoteClient.INSTANCE.getRetrofit().create(IconApi.class);
   }
}
