/*
 * Reads the label of an installed package from its ApplicationInfo, which is fetched with no extra
 * flags.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The label of an installed package.
 */
public final class AppLabelUtils {
    private AppLabelUtils() {
    }

    /** Null when the package is not installed. */
    public static String getAppLabel(Context context, String packageName) {
        if (packageName == null) return null;
        PackageManager pm = context.getPackageManager();
        try {
            // The label is turned into a String here, so callers lose any styling the CharSequence
            // carried.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
