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
        // Mask 2 leaves the second constructor argument at its default; the null passed in its
        // place is ignored.
        return new ThemeDataSource(ServiceLocator.INSTANCE.getAppContext(), null, 2, null);
    }
}
