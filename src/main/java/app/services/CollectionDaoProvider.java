/*
 * Initializer behind getCollectionDao: it opens ThemeCacheDatabase with the app context and takes
 * its CacheConfigDao. Because it reads appContext, setAppContext must have run before the first
 * getCollectionDao.
 */
package app.services;

import app.cache.dao.CacheConfigDao;

import com.norravo.ralvetra.base.cache.ThemeCacheDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CollectionDaoProvider extends Lambda implements Function0 {
    public static final CollectionDaoProvider INSTANCE = new CollectionDaoProvider();

    CollectionDaoProvider() {
        super(0);
    }

    @Override
    public final CacheConfigDao invoke() {
        return ThemeCacheDatabase.Companion.getDatabase(ServiceLocator.INSTANCE.getAppContext()).getCacheConfigDao();
    }
}
