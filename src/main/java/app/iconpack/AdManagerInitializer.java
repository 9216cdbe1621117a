/*
 * Supplies the native banner manager as a zero-argument function, which RewardHelper hands to a
 * lazy initializer so the lookup runs on first use.
 */
package app.iconpack;

import admanager.AdManager;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class AdManagerInitializer extends Lambda implements Function0 {
    public static final AdManagerInitializer INSTANCE = new AdManagerInitializer();

    AdManagerInitializer() {
        super(0);
    }

    @Override
    public final AdManager invoke() {
        return ads.AdManagerProvider.getInstance().getNativeBannerManager();
    }
}
