/*
 * Looks up package icons through the PackageManager of the application context. Each getInstance
 * call builds a new loader.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The icon of an installed package, from the package manager.
 */
public class AppIconLoader {
    private final PackageManager mPm;

    private AppIconLoader(Context context) {
        mPm = context.getPackageManager();
    }

    public static AppIconLoader getInstance(Context context) {
        return new AppIconLoader(context.getApplicationContext());
    }

    /** Null when the package is not installed. */
    public Drawable getIcon(String packageName) {
        // A null name returns null without asking the package manager.
        if (packageName == null) return null;
        try {
            return mPm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
