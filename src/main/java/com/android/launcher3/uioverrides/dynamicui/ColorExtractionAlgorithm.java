/*
 * Turns wallpaper colours into two ARGB ints, the main colour first and the secondary one second.
 */
package com.android.launcher3.uioverrides.dynamicui;

import android.app.WallpaperColors;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

/**
 * Picks the launcher's main and secondary colours from the wallpaper's colours: the wallpaper's
 * primary colour, and its secondary colour (the primary again when the wallpaper has only one).
 */
public class ColorExtractionAlgorithm {

    public static ColorExtractionAlgorithm newInstance(Context context) {
        return new ColorExtractionAlgorithm();
    }

    /** Null when there are no wallpaper colours to extract from. */
    public Pair<Integer, Integer> extractInto(WallpaperColors colors) {
        if (colors == null) {
            return null;
        }
        Color primary = colors.getPrimaryColor();
        Color secondary = colors.getSecondaryColor();
        // getSecondaryColor can be null for a one-colour wallpaper. The pair then holds the
        // primary twice, so callers always get two values when the input isn't null.
        return new Pair<>(primary.toArgb(), (secondary != null ? secondary : primary).toArgb());
    }
}
