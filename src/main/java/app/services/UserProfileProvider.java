/*
 * Lazy initializer behind getUserProfile that returns the app.wallpaper2 WallpaperApi, not the
 * app.api one used by getAppConfig.
 */
package app.services;

import app.wallpaper2.WallpaperApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserProfileProvider extends Lambda implements Function0 {
    public static final UserProfileProvider INSTANCE = new UserProfileProvider();

    UserProfileProvider() {
        super(0);
    }

    @Override
    public final WallpaperApi invoke() {
        return WallpaperApi.Companion.getInstance();
    }
}
