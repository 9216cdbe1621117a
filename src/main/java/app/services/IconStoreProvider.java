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
        // Mask 2 gives the second constructor argument its default value; the null passed there is
        // ignored.
        return new WallpaperDataSource(ServiceLocator.INSTANCE.getAppContext(), null, 2, null);
    }
}
