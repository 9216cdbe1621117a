/*
 * Lazy initializer behind getConfigStore that returns the IconApi from its companion's
 * getInstance; it needs no app context.
 */
package app.services;

import app.api.IconApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigStoreProvider extends Lambda implements Function0 {
    public static final ConfigStoreProvider INSTANCE = new ConfigStoreProvider();

    ConfigStoreProvider() {
        super(0);
    }

    @Override
    public final IconApi invoke() {
        return IconApi.Companion.getInstance();
    }
}
