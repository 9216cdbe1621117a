/*
 * Resolves and caches the label and icon the launcher shows for each activity, keyed by component.
 * getTitleAndIcon is the only fill path: both getIcon overloads build a throwaway ItemInfo and run
 * it through it. A result stays in mCache until applyPendingIconPack clears everything or
 * removeIconsForPkg drops one package. The selected icon pack is read lazily on the first fill
 * after construction, or after a pending pack is applied, and every new icon passes through it.
 * All public methods lock on the instance, so the map and the pack flag are touched by one caller
 * at a time.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;
import app.iconpack.AppIconProvider;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;
import app.iconpack.AppIconProvider;

import java.util.HashMap;

/**
 * Labels and icons of launchable activities, loaded once per component: the title the user set
 * (custom_config.db) or the package manager's label; the icon from AppIconProvider (the user's
 * icon, a date icon for calendars, the launcher's own icon for well-known apps) or the
 * package manager's.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPm;
    private final int mIconDpi;
    /**
     * An entry, once made, is reused for every item pointing at that component, so all of those
     * items share the same Drawable object.
     */
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();
    // The applied icon pack (reference_default_icon_id) the cached icons are drawn in; read once per fill.
    private app.icon2.IconModel mIconPack;
    /**
     * False until the pack has been read. A null pack read once still counts as loaded, so it is
     * not looked up again until applyPendingIconPack resets this.
     */
    private boolean mIconPackLoaded;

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
            // A label and icon the user changed (custom_config.db) come first, then the launcher's own icons.
            AppItem custom = IconConfigRepository.Companion.obtain(mContext).getConfigSync(cn);
            // The custom title wins only when a config row exists and its title is non-null;
            // otherwise the manifest label is used.
            entry.title = custom != null && custom.title != null ? custom.title : activityInfo.loadLabel(mPm);
            Drawable icon = AppIconProvider.getAppIcon(mContext, cn.getPackageName(), cn.getClassName());
            // A null from the provider falls back to the activity's own icon, loaded at the fill
            // density.
            entry.icon = icon != null ? icon : loadIcon(activityInfo);
            if (!mIconPackLoaded) {
                mIconPack = LauncherAppState.getInstance(mContext).getSelectedIconModel();
                mIconPackLoaded = true;
            }
            // With a pack applied, the icon, the title as text and the flattened component go to
            // LauncherPrefs.createNamedIcon, and its result replaces the icon kept in the entry.
            if (mIconPack != null) {
                entry.icon = LauncherPrefs.createNamedIcon(mContext, entry.icon, String.valueOf(entry.title), mIconPack, cn.flattenToString());
            }
            mCache.put(cn, entry);
        }
        // The cached values are copied into the item on a miss and on a hit alike.
        info.title = entry.title;
        info.icon = entry.icon;
    }

    /**
     * Tries the activity's icon resource at mIconDpi, one density above the screen's, so a
     * downscaled icon stays sharp. A zero resource id, a null drawable or any exception from
     * resource loading falls back to ActivityInfo.loadIcon.
     */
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

    /** The icon of a launcher activity as the home screen shows it (cached with its title). */
    public synchronized Drawable getIcon(android.content.pm.LauncherActivityInfo info) {
        ItemInfo item = new ItemInfo(info.getComponentName());
        getTitleAndIcon(item, info.getActivityInfo());
        return item.icon;
    }

    /** The icon of a package's launcher activity as the home screen shows it; null when it has none. */
    public synchronized Drawable getIcon(String packageName) {
        // Resolves the package's launch activity; a package with no launcher entry, or an intent
        // without a component, yields null.
        android.content.Intent launch = mPm.getLaunchIntentForPackage(packageName);
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            ItemInfo item = new ItemInfo(launch.getComponent());
            // getActivityInfo throws when the package is gone between the two lookups; that case
            // also returns null.
            getTitleAndIcon(item, mPm.getActivityInfo(launch.getComponent(), 0));
            return item.icon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A pack a store screen applied (PENDING_APPLY_ICON_PACK, written by ThemeProvider): forgets every
     * entry so the icons are drawn again in it, and sets its wallpaper when it was applied with one.
     * True when there was one.
     */
    public synchronized boolean applyPendingIconPack() {
        android.content.SharedPreferences prefs = LauncherPrefs.getPrefs(mContext);
        if (!prefs.contains("PENDING_APPLY_ICON_PACK")) {
            return false;
        }
        // "id|true": the pack came with a wallpaper (a theme); it is set the way a store wallpaper is.
        if (prefs.getString("PENDING_APPLY_ICON_PACK", "").endsWith("|true")) {
            // The wallpaper is set on a background thread that reads the pack again from
            // LauncherAppState; nothing is inserted when the pack has no wallpaper path.
            new Thread(() -> {
                app.icon2.IconModel pack = LauncherAppState.getInstance(mContext).getSelectedIconModel();
                if (pack != null && !TextUtils.isEmpty(pack.getWallpaper())) {
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("path", pack.getWallpaper());
                    mContext.getContentResolver().insert(android.net.Uri.withAppendedPath(
                            app.iconpack.ThemeProviderInfo.INSTANCE.getThemeUri(), "wallpaper_pack"), values);
                }
            }).start();
        }
        // The flag is removed before returning, so the next onResume does not apply the same pack
        // twice. Clearing the cache and the loaded flag makes the next fill re-read the pack and
        // redraw every icon in it.
        prefs.edit().remove("PENDING_APPLY_ICON_PACK").apply();
        mCache.clear();
        mIconPackLoaded = false;
        return true;
    }

    /** Forgets a package's entries, so its next load reads the new label and icon. */
    public synchronized void removeIconsForPkg(String packageName) {
        // Removing through keySet removes the map entries themselves; a package with several
        // launcher activities loses all of them.
        mCache.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }
}
