/*
 * Initializer for the settingsStore delegate that returns IconPackApi from its INSTANCE's
 * getInstance; it needs no app context.
 */
package app.services;

import app.iconpack.api.IconPackApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsStoreProvider extends Lambda implements Function0 {
    public static final SettingsStoreProvider INSTANCE = new SettingsStoreProvider();

    SettingsStoreProvider() {
        super(0);
    }

    @Override
    public final IconPackApi invoke() {
        return IconPackApi.INSTANCE.getInstance();
    }
}
