package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

/**
 * Small helpers shared across the launcher.
 */
public final class Utilities {
    private Utilities() {
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static SharedPreferences getPrefs(Context context) {
        return LauncherPrefs.getPrefs(context);
    }
}
