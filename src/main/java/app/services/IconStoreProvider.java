package app.services;

import app.icons.data.WallpaperDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IconStoreProvider extends Lambda implements Function0 {
    public static final IconStoreProvider INSTANCE = new IconStoreProvider();

    IconStoreProvider() {
        super(0);
    }

    @Override
    public final WallpaperDataSource invoke() {
        // The second argument is the constructor's default, which Java has to pass itself.
        return new WallpaperDataSource(ServiceLocator.INSTANCE.getAppContext(), ServiceLocator.getAppConfig());
    }
}
