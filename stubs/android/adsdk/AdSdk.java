// Stand-in for the ad SDK's entry point (adsdk.AdSdk of the separate ad library the language screen
// uses), which no reachable registry serves: hands out a banner manager that loads and shows nothing.
package adsdk;

import banner.BannerManager;

public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private final BannerManager bannerManager = new BannerManager();

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public BannerManager getBannerManager() {
        return bannerManager;
    }
}
