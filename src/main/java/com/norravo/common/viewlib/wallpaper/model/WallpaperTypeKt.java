/*
 * Extension-style accessors that read and write a LockScreenItem's integer type as a
 * WallpaperType.
 */
package com.norravo.common.viewlib.wallpaper.model;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTypeKt {
    public static final WallpaperType getWallpaperType(LockScreenItem lockScreenItem) {
        Intrinsics.checkNotNullParameter(lockScreenItem, "<this>");
        int type = lockScreenItem.getType();
        // Type 1 gives EMOJI, 2 gives COLOR, and any other number, 0 or 5 alike, gives IMAGE.
        return type != 1 ? type != 2 ? WallpaperType.IMAGE : WallpaperType.COLOR : WallpaperType.EMOJI;
    }

    public static final void setWallpaperType(LockScreenItem lockScreenItem, WallpaperType value) {
        Intrinsics.checkNotNullParameter(lockScreenItem, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        lockScreenItem.setType(value.getValue());
    }
}
