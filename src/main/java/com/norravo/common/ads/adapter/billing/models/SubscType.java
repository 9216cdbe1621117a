/*
 * Lists the subscription tiers, the features each one unlocks, and the product-identifier prefix
 * that maps a store product to that tier; toSubscType in SubscTypeKt matches identifiers against
 * these prefixes.
 */
package com.norravo.common.ads.adapter.billing.models;

public enum SubscType {
    /**
     * FREE differs from the paid tiers only in having removeAds and unlimitedIconPack false; BASIC
     * and PREMIUM have identical flags and differ only by prefix.
     */
    FREE(false, false, true, true, true, ""),
    BASIC(true, true, true, true, true, "com.alretra.launcherios.pro"),
    PREMIUM(true, true, true, true, true, "com.alretra.launcherios.premium");

    private final boolean removeAds;
    private final boolean unlimitedIconPack;
    private final boolean wallpaper;
    private final boolean gallery;
    private final boolean clock;
    private final String prefix;

    SubscType(boolean removeAds, boolean unlimitedIconPack, boolean wallpaper, boolean gallery, boolean clock, String prefix) {
        this.removeAds = removeAds;
        this.unlimitedIconPack = unlimitedIconPack;
        this.wallpaper = wallpaper;
        this.gallery = gallery;
        this.clock = clock;
        this.prefix = prefix;
    }

    public boolean getClock() {
        return clock;
    }

    public boolean getGallery() {
        return gallery;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean getRemoveAds() {
        return removeAds;
    }

    public boolean getUnlimitedIconPack() {
        return unlimitedIconPack;
    }

    public boolean getWallpaper() {
        return wallpaper;
    }

}
