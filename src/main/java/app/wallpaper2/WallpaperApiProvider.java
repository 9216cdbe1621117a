/*
 * A stateless no-argument Kotlin lambda, shared through instance, that asks the Retrofit object
 * held by RemoteClient to create a WallpaperApi implementation on each invoke.
 */
package app.wallpaper2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import remote.RemoteClient;

final class WallpaperApiProvider extends Lambda implements Function0 {
    public static final WallpaperApiProvider instance = new WallpaperApiProvider();

    WallpaperApiProvider() {
        // The arity of 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public final WallpaperApi invoke() {
        return (WallpaperApi) RemoteClient.instance.getRetrofit().create(WallpaperApi.class);
    }
}
