package app.services;

import app.icons.data.ApiIconRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LayoutStoreProvider extends Lambda implements Function0 {
    public static final LayoutStoreProvider INSTANCE = new LayoutStoreProvider();

    LayoutStoreProvider() {
        super(0);
    }

    @Override
    public final ApiIconRepository invoke() {
        // Mask 2 makes the second constructor argument take its default, so the null passed for it
        // is ignored.
        return new ApiIconRepository(ServiceLocator.INSTANCE.getAppContext(), null, 2, null);
    }
}
