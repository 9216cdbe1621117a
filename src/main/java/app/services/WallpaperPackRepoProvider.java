/*
 * Builds the ThemeUpdateChecker from the app context and three other ServiceLocator services.
 * Calling their getters here initializes each of them first, so the context must be set and those
 * services must be creatable before getWallpaperPackRepo.
 */
package app.services;

import theme.preload.ThemeUpdateChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WallpaperPackRepoProvider extends Lambda implements Function0 {
    public static final WallpaperPackRepoProvider INSTANCE = new WallpaperPackRepoProvider();

    WallpaperPackRepoProvider() {
        super(0);
    }

    @Override
    public final ThemeUpdateChecker invoke() {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        return new ThemeUpdateChecker(serviceLocator.getAppContext(), serviceLocator.getWallpaperRepository(), serviceLocator.getFontDao(), serviceLocator.getCollectionDao());
    }
}
