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
        // The second argument is the constructor's default, which Java has to pass itself.
        return new ApiIconRepository(ServiceLocator.INSTANCE.getAppContext(), ServiceLocator.getConfigStore());
    }
}
