package app.services;

import app.icons.data.ThemeDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CollectionStoreProvider extends Lambda implements Function0 {
    public static final CollectionStoreProvider INSTANCE = new CollectionStoreProvider();

    CollectionStoreProvider() {
        super(0);
    }

    @Override
    public final ThemeDataSource invoke() {
        // The second argument is the constructor's default, which Java has to pass itself.
        return new ThemeDataSource(ServiceLocator.INSTANCE.getAppContext(), ServiceLocator.getRemoteConfig());
    }
}
