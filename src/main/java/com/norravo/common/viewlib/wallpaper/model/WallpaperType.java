/*
 * Lists the lock-screen wallpaper kinds with integer codes 0 to 2; WallpaperTypeKt stores and
 * reads these codes through a LockScreenItem's type field.
 */
package com.norravo.common.viewlib.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WallpaperType {
    IMAGE(0),
    EMOJI(1),
    COLOR(2);

    private static final EnumEntries<WallpaperType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    WallpaperType(int value) {
        this.value = value;
    }

    public static EnumEntries<WallpaperType> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
