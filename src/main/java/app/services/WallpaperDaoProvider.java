/*
 * Initializer behind getWallpaperDao: it opens ThemeCacheDatabase with the app context and returns
 * its cached-wallpaper DAO, typed as IconCacheDao. It throws if setAppContext has not run.
 */
package app.services;

import app.cache.dao.IconCacheDao;

import com.norravo.ralvetra.base.cache.ThemeCacheDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WallpaperDaoProvider extends Lambda implements Function0 {
    public static final WallpaperDaoProvider INSTANCE = new WallpaperDaoProvider();

    WallpaperDaoProvider() {
        super(0);
    }

    @Override
    public final IconCacheDao invoke() {
        return ThemeCacheDatabase.Companion.getDatabase(ServiceLocator.INSTANCE.getAppContext()).getCachedWallpaperDao();
    }
}
