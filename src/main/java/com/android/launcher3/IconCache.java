package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Labels and icons of launchable activities, loaded from the package manager once per component.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPm;
    private final int mIconDpi;
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();

    private static final class Entry {
        CharSequence title;
        Drawable icon;
    }

    public IconCache(Context context, InvariantDeviceProfile idp) {
        mContext = context.getApplicationContext();
        mPm = mContext.getPackageManager();
        mIconDpi = idp.fillResIconDpi;
    }

    public static IconCache getInstance(Context context) {
        return LauncherAppState.getInstance(context).getIconCache();
    }

    /** Fills the item's title and icon from its target activity. */
    public synchronized void getTitleAndIcon(ItemInfo info, ActivityInfo activityInfo) {
        ComponentName cn = info.getTargetComponent();
        Entry entry = mCache.get(cn);
        if (entry == null) {
            entry = new Entry();
            entry.title = activityInfo.loadLabel(mPm);
            entry.icon = loadIcon(activityInfo);
            mCache.put(cn, entry);
        }
        info.title = entry.title;
        info.icon = entry.icon;
    }

    private Drawable loadIcon(ActivityInfo activityInfo) {
        int iconRes = activityInfo.getIconResource();
        if (iconRes != 0) {
            try {
                Drawable d = mPm.getResourcesForApplication(activityInfo.applicationInfo)
                        .getDrawableForDensity(iconRes, mIconDpi, null);
                if (d != null) {
                    return d;
                }
            } catch (Exception ignored) {
                // Falls through to the package manager's own loading below.
            }
        }
        return activityInfo.loadIcon(mPm);
    }

    /** Forgets a package's entries, so its next load reads the new label and icon. */
    public synchronized void removeIconsForPkg(String packageName) {
        mCache.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }
}
