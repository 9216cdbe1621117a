/*
 * Returns the icon an app's launcher activity declares, at the requested density, straight from
 * LauncherActivityInfo.getIcon; each newInstance gives a new stateless provider.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * The icon an installed app's launcher activity declares, at a given density (the app library and
 * the app list settings show these).
 */
public class IconProvider {

    public static IconProvider newInstance(Context context) {
        return new IconProvider();
    }

    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        return info.getIcon(iconDpi);
    }
}
