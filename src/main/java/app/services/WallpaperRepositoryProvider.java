/*
 * Lazy initializer behind getWallpaperRepository that returns api.ThemeApi from its companion;
 * WallpaperPackRepoProvider pulls it in when it builds the update checker.
 */
package app.services;

import api.ThemeApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WallpaperRepositoryProvider extends Lambda implements Function0 {
    public static final WallpaperRepositoryProvider INSTANCE = new WallpaperRepositoryProvider();

    WallpaperRepositoryProvider() {
        super(0);
    }

    @Override
    public final ThemeApi invoke() {
        return ThemeApi.Companion.getInstance();
    }
}
