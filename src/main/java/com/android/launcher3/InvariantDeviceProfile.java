/*
 * Fixes a 6 by 4 home grid and a four-icon dock, and derives the icon metrics from the display
 * density, kept as one process-wide instance. getInstance rebuilds the instance whenever the
 * application context differs, and getDeviceProfile wraps it in a per-Context DeviceProfile.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;

/**
 * Grid and icon sizes that do not depend on the orientation: rows and columns of a home page,
 * dock icons, icon size and label text size.
 */
public class InvariantDeviceProfile {
    private static InvariantDeviceProfile sInstance;
    private final Context mContext;

    public final int numRows;
    public final int numColumns;
    public final int numHotseatIcons;
    /** Icon edge at 100 %, in pixels (60 dp), as the general settings preview draws it. */
    public final float iconSize;
    public final float iconTextSize;
    /** Density at which app icons are loaded, one step above the screen's for sharp scaling. */
    public final int fillResIconDpi;
    /** Label size rule of the settings preview: the default half of the free cell height unless
     *  the grid opts out, then 0.7 of it when it asks for large labels. */
    public final boolean useDefaultLabelScale = true;
    public final boolean useLargeLabelScale = false;

    InvariantDeviceProfile(Context context) {
        numRows = 6;
        numColumns = 4;
        numHotseatIcons = 4;
        mContext = context;
        // Example: density 2.75 gives 165 px.
        iconSize = 60f * context.getResources().getDisplayMetrics().density;
        iconTextSize = 12f;
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Steps up one bucket: 420 dpi gives 480, 320 dpi gives 480, 160 dpi gives 240, and
        // anything from 480 up uses 640.
        fillResIconDpi = dpi >= 480 ? 640 : dpi >= 320 ? 480 : dpi >= 240 ? 320 : 240;
    }

    public static synchronized InvariantDeviceProfile getInstance(Context context) {
        // A new application object (a restarted process) gets a fresh profile.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new InvariantDeviceProfile(context.getApplicationContext());
        }
        return sInstance;
    }

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }

    static int dpToPx(Resources res, float dp) {
        // Rounds to the nearest pixel: 8 dp at density 2.625 is 21 px.
        return Math.round(dp * res.getDisplayMetrics().density);
    }
}
