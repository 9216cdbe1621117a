/*
 * Converts a stored integer code back into a HomeWallpaperType by comparing it with each
 * constant's getValue in turn.
 */
package com.norravo.common.viewlib.wallpaper.model;

public final class HomeWallpaperTypeKt {
    // Unknown values fall back to PAIR.
    public static final HomeWallpaperType toHomeType(int value) {
        HomeWallpaperType pair = HomeWallpaperType.PAIR;
        // Checking PAIR first lets both a 0 and any unmatched code, such as 7 or -1, reach the
        // final return.
        if (value != pair.getValue()) {
            HomeWallpaperType color = HomeWallpaperType.COLOR;
            if (value == color.getValue()) {
                return color;
            }
            HomeWallpaperType gradient = HomeWallpaperType.GRADIENT;
            if (value == gradient.getValue()) {
                return gradient;
            }
            HomeWallpaperType photo = HomeWallpaperType.PHOTO;
            if (value == photo.getValue()) {
                return photo;
            }
        }
        return pair;
    }
}
