/*
 * Lazy initializer that ServiceLocator runs on the first successful getAppConfig, to obtain the
 * WallpaperApi instance from its companion.
 */
package app.services;

import app.api.WallpaperApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppConfigProvider extends Lambda implements Function0 {
    public static final AppConfigProvider INSTANCE = new AppConfigProvider();

    AppConfigProvider() {
        super(0);
    }

    @Override
    public final WallpaperApi invoke() {
        return WallpaperApi.Companion.getInstance();
    }
}
