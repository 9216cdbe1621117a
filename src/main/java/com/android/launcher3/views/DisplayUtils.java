/*
 * Reads width and height in pixels from the context's resources' display metrics on each call;
 * nothing is cached.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the display in pixels, read from the context's resources.
 */
public final class DisplayUtils {
    /**
     * Private so the class is used only through its static methods.
     */
    private DisplayUtils() {
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
