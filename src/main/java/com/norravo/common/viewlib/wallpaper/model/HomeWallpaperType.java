/*
 * Enumerates the home-screen wallpaper kinds, each carrying a fixed integer code that
 * HomeWallpaperTypeKt.toHomeType maps back to a constant.
 */
package com.norravo.common.viewlib.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeWallpaperType {
    PAIR(0),
    COLOR(1),
    GRADIENT(2),
    PHOTO(3);

    private static final EnumEntries<HomeWallpaperType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    HomeWallpaperType(int value) {
        this.value = value;
    }

    public static EnumEntries<HomeWallpaperType> getEntries() {
        return ENTRIES;
    }

    /**
     * Only PAIR and PHOTO return true; the default branch cannot be reached with these four
     * constants but keeps the switch total.
     */
    public final boolean getCanBlur() {
        switch (this) {
            case PAIR:
            case PHOTO:
                return true;
            case COLOR:
            case GRADIENT:
                return false;
            default:
                return false;
        }
    }

    public final int getValue() {
        return this.value;
    }
}
