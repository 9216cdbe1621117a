/*
 * Holds launch-related state in one singleton: a one-second refresh throttle, a fixed map from
 * package/class component names to drawable ids, and an entitlement check. All fields are static,
 * so every caller shares them.
 */
package app.iconpack;

import app.resources.ids.DrawableIds;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.HashMap;

import app.billing.AppBillingManager;

import remote.RemoteClient;

public final class LaunchGuard {
    /**
     * Time of the last call that allowRefresh let through; it starts at 0, so the first call
     * passes.
     */
    private static long lastCheckTime;
    public static final LaunchGuard INSTANCE = new LaunchGuard();
    private static String lastComponent = "";
    /**
     * Keys follow ComponentName.flattenToString, package then class separated by a slash.
     */
    private static final HashMap knownComponents = MapsKt.hashMapOf(
            TuplesKt.to("com.android.chrome/com.google.android.apps.chrome.Main", DrawableIds.chromeIcon),
            TuplesKt.to("com.skype.raider/com.skype4life.MainActivity", DrawableIds.skypeIcon),
            TuplesKt.to("com.skype.insiders/com.skype4life.MainActivity", DrawableIds.skypeInsidersIcon)
    );

    private LaunchGuard() {}

    public final boolean allowRefresh() {
        long currentTime = System.currentTimeMillis();
        // Passes once more than 1000 ms have gone by, or when the clock has moved backwards, so a
        // clock change cannot block refreshes.
        if (currentTime - lastCheckTime > 1000 || currentTime < lastCheckTime) {
            lastCheckTime = currentTime;
            return true;
        }
        return false;
    }

    public final String getLastComponent() {
        return lastComponent;
    }

    public final HashMap getKnownComponents() {
        return knownComponents;
    }

    public final boolean isCustomLauncher() {
        RemoteClient remoteClient = RemoteClient.instance;
        // True when any of the three checks holds; they run in order and stop at the first true.
        return remoteClient.isBasicUser() || remoteClient.isPremiumUser() || AppBillingManager.getInstance().isProductPurchased();
    }
}
