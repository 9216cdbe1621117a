/*
 * Initializer behind getFontDao: it takes the ThemeCacheDao that the database exposes as
 * getWallpaperDao, and it needs the app context to be set before first use.
 */
package app.services;

import app.cache.dao.ThemeCacheDao;

import com.norravo.ralvetra.base.cache.ThemeCacheDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FontDaoProvider extends Lambda implements Function0 {
    public static final FontDaoProvider INSTANCE = new FontDaoProvider();

    FontDaoProvider() {
        super(0);
    }

    @Override
    public final ThemeCacheDao invoke() {
        return ThemeCacheDatabase.Companion.getDatabase(ServiceLocator.INSTANCE.getAppContext()).getWallpaperDao();
    }
}
