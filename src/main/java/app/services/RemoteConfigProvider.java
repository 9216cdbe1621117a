/*
 * Lazy initializer behind getRemoteConfig that returns the app.api ThemeApi instance, a different
 * type from the api.ThemeApi behind getWallpaperRepository.
 */
package app.services;

import app.api.ThemeApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigProvider extends Lambda implements Function0 {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    RemoteConfigProvider() {
        super(0);
    }

    @Override
    public final ThemeApi invoke() {
        return ThemeApi.Companion.getInstance();
    }
}
