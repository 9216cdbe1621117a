/*
 * Acts as a global registry: it holds the application Context and a set of services, each built on
 * first request by a provider object through a Kotlin lazy delegate and then cached for the life
 * of the process. Getters read the delegate and cast the result to the service type. The database
 * and data-source providers call back into getAppContext, and some call other getters, so
 * setAppContext must run first. Otherwise the first such getter throws, and because lazy keeps no
 * failed result, a later call tries again.
 */
package app.services;

import android.content.Context;

import app.api.IconApi;
import app.api.ThemeApi;
import app.api.WallpaperApi;
import app.cache.dao.CacheConfigDao;
import app.cache.dao.IconCacheDao;
import app.cache.dao.ThemeCacheDao;
import app.cache.dao.WallpaperCacheDao;
import app.icons.data.ApiIconRepository;
import app.icons.data.ThemeDataSource;
import app.icons.data.WallpaperDataSource;
import theme.preload.ThemeUpdateChecker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * LazyKt.lazy with a single argument is synchronized, so concurrent first calls still run each
     * provider only once.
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
     * Written only by setAppContext and static, so the stored Context is kept for the whole
     * process.
     */
    private static Context appContext;

    private ServiceLocator() {
    }

    public static Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Throws UninitializedPropertyAccessException naming appContext, so the return after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    public static CacheConfigDao getCollectionDao() {
        return (CacheConfigDao) collectionDao$delegate.getValue();
    }

    public static IconCacheDao getWallpaperDao() {
        return (IconCacheDao) wallpaperDao$delegate.getValue();
    }

    public static IconApi getConfigStore() {
        return (IconApi) configStore$delegate.getValue();
    }

    public static ApiIconRepository getLayoutStore() {
        return (ApiIconRepository) layoutStore$delegate.getValue();
    }

    public static api.ThemeApi getWallpaperRepository() {
        return (api.ThemeApi) wallpaperRepository$delegate.getValue();
    }

    public static ThemeApi getRemoteConfig() {
        return (ThemeApi) remoteConfig$delegate.getValue();
    }

    public static ThemeCacheDao getFontDao() {
        return (ThemeCacheDao) fontDao$delegate.getValue();
    }

    public static ThemeUpdateChecker getWallpaperPackRepo() {
        // The first access also initializes the wallpaper repository, the font DAO and the
        // collection DAO, since the provider fetches all three.
        return (ThemeUpdateChecker) wallpaperPackRepo$delegate.getValue();
    }

    public static ThemeDataSource getCollectionStore() {
        return (ThemeDataSource) collectionStore$delegate.getValue();
    }

    public static app.wallpaper2.WallpaperApi getUserProfile() {
        return (app.wallpaper2.WallpaperApi) userProfile$delegate.getValue();
    }

    public static WallpaperApi getAppConfig() {
        return (WallpaperApi) appConfig$delegate.getValue();
    }

    public static WallpaperCacheDao getPreviewDao() {
        return (WallpaperCacheDao) previewDao$delegate.getValue();
    }

    public static WallpaperDataSource getIconStore() {
        return (WallpaperDataSource) iconStore$delegate.getValue();
    }

    /**
     * Call this before any getter whose provider needs a Context. A later call replaces the stored
     * context but not services already built with the old one.
     */
    public static void setAppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }
}
