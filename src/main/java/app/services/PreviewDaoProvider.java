/*
 * Initializer behind getPreviewDao: it takes the database's page DAO, typed as WallpaperCacheDao.
 * Because it reads appContext, getPreviewDao throws until setAppContext has been called.
 */
package app.services;

import app.cache.dao.WallpaperCacheDao;

import com.norravo.ralvetra.base.cache.ThemeCacheDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreviewDaoProvider extends Lambda implements Function0 {
    public static final PreviewDaoProvider INSTANCE = new PreviewDaoProvider();

    PreviewDaoProvider() {
        super(0);
    }

    @Override
    public final WallpaperCacheDao invoke() {
        return ThemeCacheDatabase.Companion.getDatabase(ServiceLocator.INSTANCE.getAppContext()).getPageDao();
    }
}
