package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

/**
 * Small helpers shared across the launcher.
 */
public final class Utilities {
    /** Android 13 (Tiramisu) or later: media reads need READ_MEDIA_IMAGES. */
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    private Utilities() {
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static SharedPreferences getPrefs(Context context) {
        return LauncherPrefs.getPrefs(context);
    }
}
