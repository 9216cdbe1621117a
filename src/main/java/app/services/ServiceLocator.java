package app.services;

import android.content.Context;

import app.api.IconApi;
import app.api.ThemeApi;
import api.WallpaperApi;
import app.cache.dao.CacheConfigDao;
import app.cache.dao.IconCacheDao;
import app.cache.dao.ThemeCacheDao;
import app.cache.dao.WallpaperCacheDao;
import app.icons.data.ApiIconRepository;
import app.icons.data.ThemeDataSource;
import app.icons.data.WallpaperDataSource;
import theme.preload.ThemeUpdateChecker;
import profile.UserProfileStore;
import repository.WallpaperRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder of the app context and lazily built services. Each delegate runs its
 * provider once, on the first getter call, and caches the result. Later calls return that same
 * object.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * LazyKt.lazy uses synchronized mode, so concurrent first calls still build each value once.
     * If a provider throws, nothing is cached and the next call retries.
     */
    private static final Lazy wallpaperRepository$delegate = LazyKt.lazy(WallpaperRepositoryProvider.INSTANCE);
    // Created lazily but not exposed through a getter.
    private static final Lazy settingsStore$delegate = LazyKt.lazy(SettingsStoreProvider.INSTANCE);
    private static final Lazy userProfile$delegate = LazyKt.lazy(UserProfileProvider.INSTANCE);
    private static final Lazy fontDao$delegate = LazyKt.lazy(FontDaoProvider.INSTANCE);
    private static final Lazy collectionDao$delegate = LazyKt.lazy(CollectionDaoProvider.INSTANCE);
    private static final Lazy wallpaperDao$delegate = LazyKt.lazy(WallpaperDaoProvider.INSTANCE);
    private static final Lazy previewDao$delegate = LazyKt.lazy(PreviewDaoProvider.INSTANCE);
    private static final Lazy wallpaperPackRepo$delegate = LazyKt.lazy(WallpaperPackRepoProvider.INSTANCE);
    private static final Lazy remoteConfig$delegate = LazyKt.lazy(RemoteConfigProvider.INSTANCE);
    private static final Lazy configStore$delegate = LazyKt.lazy(ConfigStoreProvider.INSTANCE);
    private static final Lazy appConfig$delegate = LazyKt.lazy(AppConfigProvider.INSTANCE);
    private static final Lazy collectionStore$delegate = LazyKt.lazy(CollectionStoreProvider.INSTANCE);
    private static final Lazy layoutStore$delegate = LazyKt.lazy(LayoutStoreProvider.INSTANCE);
    private static final Lazy iconStore$delegate = LazyKt.lazy(IconStoreProvider.INSTANCE);
    /**
     * Must be set through setAppContext before any getter whose provider reads the context.
     */
    private static Context appContext;

    private ServiceLocator() {
    }

    public final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Throws UninitializedPropertyAccessException, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    public final CacheConfigDao getCollectionDao() {
        return (CacheConfigDao) collectionDao$delegate.getValue();
    }

    public final IconCacheDao getWallpaperDao() {
        return (IconCacheDao) wallpaperDao$delegate.getValue();
    }

    public final IconApi getConfigStore() {
        return (IconApi) configStore$delegate.getValue();
    }

    public final ApiIconRepository getLayoutStore() {
        return (ApiIconRepository) layoutStore$delegate.getValue();
    }

    public final WallpaperRepository getWallpaperRepository() {
        return (WallpaperRepository) wallpaperRepository$delegate.getValue();
    }

    public final ThemeApi getRemoteConfig() {
        return (ThemeApi) remoteConfig$delegate.getValue();
    }

    public final ThemeCacheDao getFontDao() {
        return (ThemeCacheDao) fontDao$delegate.getValue();
    }

    public final ThemeUpdateChecker getWallpaperPackRepo() {
        return (ThemeUpdateChecker) wallpaperPackRepo$delegate.getValue();
    }

    public final ThemeDataSource getCollectionStore() {
        return (ThemeDataSource) collectionStore$delegate.getValue();
    }

    public final UserProfileStore getUserProfile() {
        return (UserProfileStore) userProfile$delegate.getValue();
    }

    public final WallpaperApi getAppConfig() {
        return (WallpaperApi) appConfig$delegate.getValue();
    }

    public final WallpaperCacheDao getPreviewDao() {
        return (WallpaperCacheDao) previewDao$delegate.getValue();
    }

    public final WallpaperDataSource getIconStore() {
        return (WallpaperDataSource) iconStore$delegate.getValue();
    }

    /**
     * Replacing the context later does not rebuild services already created with the old one.
     */
    public final void setAppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }
}
